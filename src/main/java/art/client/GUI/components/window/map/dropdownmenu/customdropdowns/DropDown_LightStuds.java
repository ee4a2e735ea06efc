/*
 * Fills the "Actions" submenu for light-stud devices with one submenu per circuit, each offering
 * brightness levels 1 to 5 plus Off. fillDropDownCommands builds a single LightStudsCommands
 * object holding one circuit entry and stores the caller's consumer in a field. Every menu item
 * shares that object: on click it writes its circuit number and brightness into it, then passes it
 * to the stored consumer.
 */
package art.client.GUI.components.window.map.dropdownmenu.customdropdowns;

import art.client.GUI.components.window.map.dropdownmenu.IDropDownCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.lightstuds.LightStudsCommands;
import art.library.model.devices.lighting.lightstuds.LightStudsStatus;
import art.library.model.devices.lighting.lightstuds.commands.LightStudsCommands_BUSVAO_Circuit;
import art.library.model.devices.lighting.lightstuds.commands.LigthStudsCommands_BUSVAO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class DropDown_LightStuds implements IDropDownCommands<LightStuds> {

    /**
     * Overwritten by each fillDropDownCommands call, and read by the listeners only at click time,
     * so a click passes commands to whichever consumer was stored last.
     */
    private Consumer consumerCommands;

    @Override
    public Class getDeviceClass() {
        return LightStuds.class;
    }

    @Override
    public void fillDropDownCommands(List<LightStuds> lDevice, FlatPopupMenu menu, Consumer<DeviceCommands> consumer){
        consumerCommands = consumer;

        FlatMenu flatMenu = new FlatMenu();
        flatMenu.setText(Shared.getMessage("Actions"));

        // One shared command object serves all items; its first circuit entry is rewritten on each
        // click before being sent.
        LightStudsCommands lsCommands = new LightStudsCommands();
        lsCommands.busvao = new LigthStudsCommands_BUSVAO();
        lsCommands.busvao.circuits = new ArrayList<>();
        lsCommands.busvao.circuits.add(new LightStudsCommands_BUSVAO_Circuit());

        // Starts at Integer.MAX_VALUE so the loop keeps the smallest circuit count among the
        // devices. For example, devices with 3 and 2 circuits give 2, so only circuits that every
        // selected device has are offered.
        int nCircuits = Integer.MAX_VALUE;
        for(Device d: lDevice){
            LightStuds lsDevice = (LightStuds)d;
            LightStudsStatus lsStatus = lsDevice.getDeviceStatus();
            if (lsStatus.BUSVAO.circuits.size() < nCircuits){
                nCircuits = lsStatus.BUSVAO.circuits.size();
            }
        }
        // An empty device list leaves the sentinel unchanged, and resetting it to 0 produces an
        // empty Actions submenu.
        if (nCircuits == Integer.MAX_VALUE){
            nCircuits = 0;
        }

        addCircuitMenu(nCircuits, lsCommands, flatMenu);

        menu.add(flatMenu);
    }

    private void addCircuitMenu(int nCircuits, LightStudsCommands lsCommands, FlatMenu flatMenu){
        // Circuit numbers start at 1, and the same number is written into the command's circuit
        // entry.
        for(int i=1; i<= nCircuits; i++){
            final int nCircuit = i;
            FlatMenu circuitMenu = new FlatMenu();
            circuitMenu.setText(Shared.getMessage("Circuit")+" "+i);

            for(int j=1; j<=5; j++){
                final int brightnessLevel = j;
                FlatMenuItem item = new FlatMenuItem();
                item.setText(Shared.getMessage("Brightness")+" "+j);
                item.addActionListener(new ActionListener(){
                    @Override
                    public void actionPerformed(ActionEvent ae){
                        lsCommands.busvao.circuits.get(0).number = nCircuit;
                        lsCommands.busvao.circuits.get(0).brightnessLevel = brightnessLevel;
                        consumerCommands.accept(lsCommands);
                    }
                });
                circuitMenu.add(item);
            }
            addOffButton(lsCommands, nCircuit, circuitMenu);
            flatMenu.add(circuitMenu);
        }
    }

    /**
     * Off uses the same shared command as the brightness items, with brightness level 0.
     */
    private void addOffButton(LightStudsCommands lsCommands, int nCircuit, FlatMenu circuitMenu){
        FlatMenuItem offItem = new FlatMenuItem();
        offItem.setText(Shared.getMessage("Off"));
        offItem.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent ae){
                lsCommands.busvao.circuits.get(0).number = nCircuit;
                lsCommands.busvao.circuits.get(0).brightnessLevel = 0;
                consumerCommands.accept(lsCommands);
            }
        });
        circuitMenu.add(offItem);
    }
}
