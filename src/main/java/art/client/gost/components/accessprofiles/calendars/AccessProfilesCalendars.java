/*
 * Builds a tabbed container whose Schedules, Calendars and Contracts tabs are each added only when
 * the matching visit permission is granted. It forwards the reload, selected and deselected
 * lifecycle calls to whichever tab is current. A change listener keeps selectedPanel in step with
 * the tab pane: it deselects the old panel before it selects the new one.
 */
package art.client.gost.components.accessprofiles.calendars;

import art.client.gost.Gost;
import art.client.gost.components.accessprofiles.calendars.daily.AccessProfilesCalendarsDailyCalendar;
import art.client.gost.components.accessprofiles.calendars.hourly.AccessProfilesCalendarsHourlyCalendar;
import art.client.gost.components.accessprofiles.contracts.AccesProfilesContracts;
import art.client.gost.interfaces.IGostPanel;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AccessProfilesCalendars extends FlatPanel implements IGostPanel {
    private IGostPanel selectedPanel;

    public AccessProfilesCalendars() {
        initialise();
        reload();
    }

    private void initialise() {
        FlatPanel panel = new FlatPanel();
        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);

        if (CustomPermission.PERMISSION.GOST_VISIT_TIMETABLES.visitable()) {
            tabbedPane.addTab(Gost.getMessage("Schedules"), new AccessProfilesCalendarsHourlyCalendar());
        }
        if (CustomPermission.PERMISSION.GOST_VISIT_CALENDARS.visitable()) {
            tabbedPane.addTab(Gost.getMessage("Calendars"), new AccessProfilesCalendarsDailyCalendar());
        }
        if (CustomPermission.PERMISSION.GOST_VISIT_CONTRACTS.visitable()) {
            tabbedPane.addTab(Gost.getMessage("Contracts"), new AccesProfilesContracts());
        }
        // With two or more tabs, the second one starts selected. With all three permissions that
        // is Calendars; with only Schedules and Contracts it is Contracts. With a single tab, the
        // pane's default selection is kept.
        if (tabbedPane.getTabCount() >= 2) {
            tabbedPane.setSelectedIndex(1);
        }
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (selectedPanel != null) {
                    selectedPanel.deselected();
                }
                // This cast requires the component of every tab to implement IGostPanel.
                selectedPanel = (IGostPanel) tabbedPane.getSelectedComponent();
                selectedPanel.selected();
            }
        });

        // If the pane reports no selected component, selectedPanel stays null, and the null checks
        // in the three lifecycle methods cover that case.
        selectedPanel = (IGostPanel) tabbedPane.getSelectedComponent();

        panel.setLayout(new BorderLayout());
        panel.add(tabbedPane, BorderLayout.CENTER);

        this.setLayout(new BorderLayout());
        this.add(panel, BorderLayout.CENTER);
        this.revalidate();
        this.repaint();
    }


    @Override
    public void reload() {
        if (selectedPanel != null) {
            selectedPanel.reload();
        }
    }

    @Override
    public void selected() {
        if (selectedPanel != null) {
            selectedPanel.selected();
        }
    }

    @Override
    public void deselected() {
        if (selectedPanel != null) {
            selectedPanel.deselected();
        }
    }
}
