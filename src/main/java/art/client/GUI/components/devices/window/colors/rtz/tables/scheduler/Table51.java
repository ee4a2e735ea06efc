/*
 * Shows the controller's fixed-program settings as four numeric fields in a left pane, with the
 * inherited scroll pane on the right and a title above. The constructor builds the widgets in
 * initialise and then fills them through reload. For each field, reload first binds it to a named
 * member of configuration.rtz32.fixedProgram and then copies that member's current value in. The
 * fields start read-only, and editable switches them.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.scheduler;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

public class Table51 extends Table {

    /**
     * initialise must run before reload, because reload writes into the tableinput that initialise
     * creates.
     */
    public Table51(RTZ32_ControllerConfiguration configuration) {
        super(configuration,"table51.html");
        initialise();
        reload(configuration);
    }

    @Override
    public void editable(boolean value){
        // Each widget is touched only when it exists, since this class assigns only tableinput
        // itself.
        if (tableinput!=null) tableinput.setEditable(value);
        if (table!=null) table.setEditable(value);
    }

    @Override
    public void reload(RTZ32_ControllerConfiguration configuration){
        super.reload(configuration);
        // Any exception, such as a missing rtz32 or fixedProgram part, skips the remaining steps
        // and leaves the fields as they were.
        try {
            // Each label must be the same Shared.getMessage text used when the field was added in
            // initialise, so a renamed label has to change in both places.
            tableinput.setField(Shared.getMessage("Fixed program"), configuration.rtz32.fixedProgram, "fixedProgram");
            tableinput.setField(Shared.getMessage("Fixed program day"), configuration.rtz32.fixedProgram, "fixedProgramDay");
            tableinput.setField(Shared.getMessage("Fixed table"), configuration.rtz32.fixedProgram, "fixedTable");
            tableinput.setField(Shared.getMessage("Fixed table day"), configuration.rtz32.fixedProgram, "fixedTableDay");
            tableinput.setValue(Shared.getMessage("Fixed program"), configuration.rtz32.fixedProgram.fixedProgram);
            tableinput.setValue(Shared.getMessage("Fixed program day"), configuration.rtz32.fixedProgram.fixedProgramDay);
            tableinput.setValue(Shared.getMessage("Fixed table"), configuration.rtz32.fixedProgram.fixedTable);
            tableinput.setValue(Shared.getMessage("Fixed table day"), configuration.rtz32.fixedProgram.fixedTableDay);
        }catch (Exception ignored) {}
    }



    private void initialise(){
        FlatPanel panel=new FlatPanel();

        tableinput =new FlatTableInput(200);
        // Each field takes the 0.0 to 255.0 range given here.
        tableinput.addNumericTextField(Shared.getMessage("Fixed program"),0.0,255.0,24);
        tableinput.addNumericTextField(Shared.getMessage("Fixed program day"),0.0,255.0,24);
        tableinput.addNumericTextField(Shared.getMessage("Fixed table"),0.0,255.0,24);
        tableinput.addNumericTextField(Shared.getMessage("Fixed table day"),0.0,255.0,24);
        // The fields stay read-only until editable(true) is called.
        tableinput.setEditable(false);

        panel.setLayout(new BorderLayout());
        panel.add(tableinput.getScrollPane(),BorderLayout.CENTER);
        panel.setRaisedBorder(0,0,1,1);

        FlatSplitPane splitPane=new FlatSplitPane();
        panel.setMinimumSize(new Dimension(0,0));
        panel.setPreferredSize(new Dimension(400,0));
        // Zero minimum and preferred sizes let the right pane shrink to nothing, so the left
        // panel's 400-pixel preferred width sets the first split.
        scrollpane.setMinimumSize(new Dimension(0,0));
        scrollpane.setPreferredSize(new Dimension(0,0));
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);
        splitPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                FlatSplitPane splitPane=(FlatSplitPane)e.getSource();
                // Every resize puts the divider back at 400 pixels, so a position the user dragged
                // to is lost on the next resize.
                splitPane.setDividerLocation(400);
            }
        });


        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Fixed program"),32),BorderLayout.NORTH);
        add(splitPane,BorderLayout.CENTER);
    }
}
