package art.client.GUI.components.devices.window.Abstract;

import art.library.interfaces.IFlatAsyncInit;

/**
 * Windows and panels whose content is built off the event thread by getPanelContent; the spinner
 * and the swap of the content come from IFlatAsyncInit.
 */
public interface IAsyncInit extends IFlatAsyncInit {
}
