/*
 * Marker interface that adds no members beyond those of Named.
 */
package descriptors;

public interface ExtraDescriptor extends Named {

}
