package art.client.GUI.components.window;

/**
 * Marks a button that sends actions to a device; historical device windows remove these buttons.
 */
public interface IActionsButton {
}
