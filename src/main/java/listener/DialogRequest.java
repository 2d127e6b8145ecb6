package listener;

/**
 * A dialog shown to the user, as its button listeners receive it.
 */
public interface DialogRequest {
}
