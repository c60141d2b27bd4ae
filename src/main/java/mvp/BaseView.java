package mvp;

/**
 * What a presenter talks to: a screen or a page.
 */
public interface BaseView {
}
