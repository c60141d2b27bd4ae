package app.model;

/**
 * Posted when night mode is switched: the screens apply it.
 */
public class ThemeEvent {
}
