package state;

/**
 * Marks the page that owns a home banner (Banner.listener); the banner asks nothing of it.
 */
public interface BannerHost {
}
