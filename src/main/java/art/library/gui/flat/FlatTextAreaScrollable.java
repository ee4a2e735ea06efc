package art.library.gui.flat;

/**
 * FlatTextArea inside a scroll pane, with the text methods of the area.
 */
public class FlatTextAreaScrollable extends FlatScrollPane {

    private final FlatTextArea textArea;

    public FlatTextAreaScrollable() {
        super(new FlatTextArea());
        // The area is created inside the super call, so it is read back from the viewport; this
        // cast holds only while the view stays that area.
        textArea = (FlatTextArea) getViewport().getView();
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
    }

    public FlatTextArea getTextArea() {
        return textArea;
    }

    public String getText() {
        return textArea.getText();
    }

    public void setText(String text) {
        textArea.setText(text);
    }

    public void setEditable(boolean editable) {
        textArea.setEditable(editable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the pane alone leaves the area enabled, so both are switched.
        textArea.setEnabled(enabled);
    }

    public void setField(Object object, String fieldName) {
        textArea.setField(object, fieldName);
    }
}
