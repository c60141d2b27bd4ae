package app.model;

/**
 * Posted when the shelf's rows changed outside the shelf tab (a copied shelf, the app back in front): the tab reloads them.
 */
public class ResumeEvent {
}
