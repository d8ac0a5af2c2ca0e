package mobile.xinhuamm.model;

import java.io.Serializable;

/**
 * The envelope of every server answer: {@code Status} 1 is success, {@code Message} says why not.
 */
public class BaseResponse implements Serializable {

    public int Status;

    public String Message;

    /**
     * Any Status but 1 counts as failure, including the default 0.
     */
    public boolean isSuccessful() {
        return Status == 1;
    }
}
