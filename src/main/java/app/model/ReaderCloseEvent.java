package app.model;

/**
 * Posted when the reader closes or a book is put on or taken off the shelf: the shelf tab reloads.
 */
public class ReaderCloseEvent {
}
