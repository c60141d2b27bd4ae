/*
 * Describes a component by its parent, modules and Java type.
 */
package app.plugin;

import modules.Module;

public interface ComponentSpec {

    ComponentSpec getParent();

    Module[] getModules();

    Class<?> getType();

}
