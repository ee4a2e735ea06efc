package art.client.GUI.components.window;

/**
 * Marks a panel that sends actions to a device; historical device windows remove its tab.
 */
public interface IActionsPanel {
}
