/*
 * Checked exception that carries an integer status code, which defaults to 404, plus an optional
 * title alongside the message.
 */
package module.login.ui.utilities;

public class ResponseFailureException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Public and mutable, so it can change through setStatusCode or direct assignment after
     * construction.
     */
    public int statusCode = 404;

    public static final int SERVER__CONNECTION_ERROR = 101;
    public static final int RESPONSE_FAILURE = 102;
    private String msgTitle = null;
    public ResponseFailureException(String msg) {
        super(msg);
        this.statusCode = 404;
    }

    // Give a pre-defined status code
    public ResponseFailureException(String msg, int s) {
        super(msg);
        this.statusCode = s;
    }

    /**
     * The only constructor that sets a title; with the other two, getTitle returns null unless
     * setTitle is called.
     */
    public ResponseFailureException(String msgtitle, String msg, int s) {
        super(msg);
        this.statusCode = s;
        this.msgTitle = msgtitle;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int s) {
        this.statusCode = s;
    }

    public String getTitle() {
        return msgTitle;
    }

    public void setTitle(String s) {
        this.msgTitle = s;
    }
}
