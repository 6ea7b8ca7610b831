package app.dialog;

/**
 * Marks an activity that the application can bind ads and reward flows to.
 */
public interface ActivityHost {
}
