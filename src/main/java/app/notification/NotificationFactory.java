/*
 * Static one-line wrappers around platform constructors and setters for messaging notification
 * styles, messages, people, notification actions and cursor windows. Each wrapper forwards its
 * arguments unchanged. Every wrapped API was added in Android API level 28, so callers must run on
 * that level or check it first.
 */
package app.notification;

import android.app.Notification;
import android.app.Person;
import android.database.CursorWindow;

public abstract class NotificationFactory {
    public static void setGroupConversation(Notification.MessagingStyle style, boolean isGroupConversation) {
        style.setGroupConversation(isGroupConversation);
    }

    public static Notification.MessagingStyle.Message newMessage(CharSequence text, long timestamp, Person sender) {
        return new Notification.MessagingStyle.Message(text, timestamp, sender);
    }

    public static Notification.MessagingStyle newMessagingStyle(Person user) {
        return new Notification.MessagingStyle(user);
    }

    public static Person.Builder newPersonBuilder() {
        return new Person.Builder();
    }

    /**
     * windowSizeBytes sets the capacity of the new window in bytes.
     */
    public static CursorWindow newCursorWindow(String name, long windowSizeBytes) {
        return new CursorWindow(name, windowSizeBytes);
    }

    public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }
}
