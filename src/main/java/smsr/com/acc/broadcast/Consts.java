/*
 * Shared status codes and an extra-key name for reporting a pending operation's progress, from
 * started through in progress to finished or failed.
 */
package smsr.com.acc.broadcast;

public interface Consts {

    public static final int MESSAGE_STARTED = 0x1;
    public static final int MESSAGE_INPROGRESS = 0x2;
    public static final int MESSAGE_FINISHED = 0x3;
    public static final int MESSAGE_FAILED = 0x4;

    public final static String SERVICE_BROADCAST_PARAM = "broadcast_param_name_key";
    public final static String MESSAGE_STATUS = "operation_status";

}
