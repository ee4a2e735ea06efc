/*
 * Shows a list of devices as a checkable tree, grouped by device group and translated class name,
 * and reports the checked devices to registered consumers. setDevices replaces the list and
 * rebuilds the tree. Each burst of check changes triggers one delayed notification on a background
 * thread, while getCheckedDevices reads the current checks on demand.
 */
package art.client.GUI.components.window.permissions.management.alarms;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTreeObjects;
import art.library.model.devices.Device;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PanelTreeDeviceSelection extends ArticFlatPanel {

    /**
     * Each callback receives the full list of checked devices after a burst of changes. The
     * callbacks are run from a CompletableFuture task on the common pool, not on the thread that
     * changed the check.
     */
    private final List<Consumer<List<Device>>> lDeviceConsumer = new ArrayList<>();
    private final List<Device> lDevice = new ArrayList<>();
    private FlatTreeObjects tree;
    private Mutex mutex = new Mutex();

    public PanelTreeDeviceSelection() {
        // initialise must run first because reload uses tree; with no devices yet, this builds an
        // empty tree.
        initialise();
        reload();
    }

    public void setDevices(List<Device> deviceList) {
        lDevice.clear();
        // A null or empty argument leaves the list empty, so the tree is rebuilt with no nodes.
        if (deviceList != null && deviceList.size() > 0) {
            lDevice.addAll(deviceList);
        }
        reload();
    }

    public void addConsumerDevices(Consumer<List<Device>> consumerDevice) {
        lDeviceConsumer.add(consumerDevice);
    }

    @Override
    public void reload() {
        // Each device becomes a node whose path is its group, a slash and its translated class
        // name, labelled by toString. For example, a device in group North whose class translates
        // to Camera goes under North/Camera.
        List<FlatTreeObjects.FlatTreeObject> treeObjects = lDevice.stream().
                map(device -> new FlatTreeObjects.FlatTreeObject(device, device.getGroup() + "/" + Shared.getMessage(device.getClassName()), device.toString())).
                collect(Collectors.toList());
        tree.reload(treeObjects.toArray(new FlatTreeObjects.FlatTreeObject[0]));
        tree.expandFirstNode();
    }

    private void updateCheckedDevices() {
        List<Device> lCheckDevices = Stream.of(tree.getFolders()).
                filter(treeObject -> treeObject.getObject() instanceof Device).
                filter(treeObject -> treeObject.isChecked()).
                map(treeObject -> Device.class.cast(treeObject.getObject())).
                collect(Collectors.toList());
        // The same list object is passed to every consumer, in the order they were added.
        lDeviceConsumer.forEach(consumer -> consumer.accept(lCheckDevices));
    }

    public List<Device> getCheckedDevices() {
        return Stream.of(tree.getFolders()).
                filter(treeObject -> treeObject.getObject() instanceof Device).
                filter(treeObject -> treeObject.isChecked()).
                map(treeObject -> Device.class.cast(treeObject.getObject())).
                collect(Collectors.toList());
    }

    private void initialise() {
        tree = new FlatTreeObjects(Shared.getMessage("Devices"));
        tree.enableEditOptions(false);
        tree.setTreeType(FlatTreeObjects.TREE_TYPE.CHECK);
        tree.addNodeCheckedChangedListener(new FlatTreeObjects.NodeCheckedChangedListener() {
            @Override
            public void nodeCheckedChanged(FlatTreeObjects.FlatTreeObject object, boolean checked) {
                // Groups bursts of check changes into a single delayed notification
                if (!mutex.isWriteLocked()) {
                    // While the lock is held, later changes return at once. The task sleeps 250
                    // ms, reads every check as it stands then, and releases the lock in finally.
                    // Three changes within those 250 ms therefore produce one notification that
                    // reflects all three.
                    mutex.lockWrite();
                    CompletableFuture.runAsync(() -> {
                        try {
                            ArticSwingUtils.sleep(250);
                            updateCheckedDevices();
                        } catch (Exception e) {
                        } finally {
                            mutex.releaseWrite();
                        }
                    });
                }
            }
        });
        setLayout(new BorderLayout());
        add(tree, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
