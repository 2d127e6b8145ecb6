/*
 * Immutable pair of a dialog title's text and its TextAlignment, both set once in the constructor.
 */
package titles;

import dialogmodel.TextAlignment;

/**
 * The title of an InfoDialog.
 */
public class DialogTitle {
    public final String text;
    public final TextAlignment alignment;

    public DialogTitle(String text, TextAlignment alignment) {
        this.text = text;
        this.alignment = alignment;
    }
}
