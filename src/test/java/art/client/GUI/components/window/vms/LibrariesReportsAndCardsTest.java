package art.client.GUI.components.window.vms;

import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.card.edition.WindowCardEdition;
import art.client.GUI.components.window.reports.WindowReports;
import art.client.GUI.components.window.vms.messagelibrary.WindowVmsMessageLibrary;
import art.client.GUI.components.window.vms.pictogramlibrary.WindowVmsPictogramLibrary;
import art.client.invokes.InvokesTransactions;
import art.library.card.gui.WindowCardSelector;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;
import art.library.model.transactions.card.types.CardGroup;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * A stored VMS message is renamed in the message library, the pictogram library shows
 * the server's pictograms, a report is created and saved, and the cards written in the editor are
 * shown by the selector.
 */
public class LibrariesReportsAndCardsTest
{
	@BeforeAll
	static void start() throws Exception
	{
		// One login serves every test in the class.
		login();
	}

	@Test
	void messageLibraryRenamesAMessage() throws Exception
	{
		VmsGeneralCommandsMessage message = new VmsGeneralCommandsMessage();
		message.folder = "Signs";
		message.name = "Fog";
		InvokesTransactions.addObject(VmsGeneralCommandsMessage[].class.getName(), new Object[] { message });
		GuiManager.newVmsMessageLibraryWindow();
		WindowVmsMessageLibrary window = opened(WindowVmsMessageLibrary.class);
		// The library must hold exactly this one message.
		waitFor(() -> findAll(window, FlatTableVerticalFilter.class).get(0).tableData.data.size() == 1);
		click(window, "&Edit");
		FlatTableVerticalFilter table = findAll(window, FlatTableVerticalFilter.class).get(0);
		// The selection is changed on the event thread; it selects every row, here the single
		// message.
		SwingUtilities.invokeAndWait(() -> table.setSelectedObjects(table.tableData.data.toArray()));
		// The answer gives the new folder/name, so the rename moves the message from Signs to
		// Weather.
		answerNext("Weather/Fog ahead");
		click(window, "Rename");
		waitFor(() -> InvokesTransactions.getObjects(VmsGeneralCommandsMessage.class.getName(), "Weather").length == 1);
		assertEquals("Fog ahead", ((VmsGeneralCommandsMessage) InvokesTransactions.getObjects(VmsGeneralCommandsMessage.class.getName(), "Weather")[0]).name);
		assertEquals(0, InvokesTransactions.getObjects(VmsGeneralCommandsMessage.class.getName(), "Signs").length);
	}

	@Test
	void pictogramLibraryShowsThePictograms() throws Exception
	{
		GuiManager.newVmsPictogramLibraryWindow();
		WindowVmsPictogramLibrary window = opened(WindowVmsPictogramLibrary.class);
		// A non-null icon shows the pictogram image was loaded, not just its name.
		waitFor(() -> findAll(window, JLabel.class).stream().anyMatch(label -> "arrow".equals(label.getText()) && label.getIcon() != null));
	}

	@Test
	void reportIsCreatedAndSaved() throws Exception
	{
		// createTempFile leaves an empty file, so the wait below checks content rather than
		// existence.
		File file = File.createTempFile("report", ".csv");
		GuiManager.newReportsWindow();
		WindowReports window = opened(WindowReports.class);
		FlatTableVerticalFilter table = findAll(window, FlatTableVerticalFilter.class).get(0);
		// The reports window must list exactly one report before it is selected.
		waitFor(() -> table.tableData.data.size() == 1);
		SwingUtilities.invokeAndWait(() -> table.setSelectedObjects(table.tableData.data.toArray()));
		answerNext(file.getPath());
		click(window, "Create report");
		waitFor(() -> new String(Files.readAllBytes(file.toPath())).contains("RTZ-001"));
		file.delete();
	}

	@Test
	void cardsWrittenInTheEditorAreSelectable() throws Exception
	{
		// cards.json in the working directory is cleared first, so an older file cannot satisfy
		// the wait, and cleared again in finally.
		File cards = new File("cards.json");
		cards.delete();
		try
		{
			GuiManager.newCardsWindow();
			click(opened(WindowCardSelector.class), "&Edit");
			WindowCardEdition edition = opened(WindowCardEdition.class);
			JTextArea text = findAll(edition, JTextArea.class).get(0);
			SwingUtilities.invokeAndWait(() -> text.setText("{\"Name\": \"Tunnel\", \"Cards\": [{\"Name\": \"Fire\", \"Description\": \"Close both tubes\"}]}"));
			click(edition, "&Save");
			// written whole: the file is there before its content
			waitFor(() -> Serialization.deserialize(CardGroup.class, cards) != null);

			GuiManager.newCardsWindow();
			waitFor(() ->
			{
				WindowCardSelector selector = window(WindowCardSelector.class);
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) findAll(selector, JTree.class).get(0).getModel().getRoot();
				// The root carries the group's name, with the single card Fire as its one child.
				return "Tunnel".equals(root.toString()) && root.getChildCount() == 1 && "Fire".equals(root.getChildAt(0).toString());
			});
		}
		finally
		{
			cards.delete();
		}
	}
}
