/*
 * Immutable value carrying the address, subject and message that RateHelper.sendFeedback passes to
 * the mail intent; the constructor alone sets the final fields.
 */
package dk.meltatec.rating.dialog.model;

public class FeedbackEmail {

    private final String address;
    private final String subject;
    private final String message;

    public FeedbackEmail(String address, String subject, String message) {
        this.address = address;
        this.subject = subject;
        this.message = message;
    }

    public String getAddress() {
        return address;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }
}
