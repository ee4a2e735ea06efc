/*
 * A read-only Swing panel that shows a status snapshot of a running process in four tabs: system,
 * process runtime, memory and threads. The constructor calls initialise, which builds one
 * FlatTableInput per tab and adds its labelled rows. reload then writes the values of an
 * ApplicationStatus into those rows. Each row is keyed by the text Shared.getMessage returns for
 * its label, so a label must read the same in initialise and in reload for the value to reach its
 * row.
 */
package art.client.GUI.components.devices.window.application.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.application.ApplicationStatus;
import art.library.utils.common.DateUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class PanelApplicationStatusProcessInformation extends FlatPanel
{
  //------------------------------------------------------------------------------------------------------------------

  private FlatTableInput systemTable = null;
  /**
   * These are null until initialise assigns them from the constructor, so reload can only write
   * into them once construction has finished.
   */
  private FlatTableInput runtimeTable = null;
  private FlatTableInput memoryTable = null;
  private FlatTableInput threadTable = null;

  //------------------------------------------------------------------------------------------------------------------

  public PanelApplicationStatusProcessInformation()
  {
    // This must run before any reload call, because reload dereferences the four tables without
    // checking for null.
    initialise();
  }

  //------------------------------------------------------------------------------------------------------------------

  public void reload(ApplicationStatus status)
  {
    // The date pattern goes through Shared.getMessage, so a message entry can change it. A new
    // formatter is built on each call, so no formatter instance is shared between calls.
    SimpleDateFormat formato1=new SimpleDateFormat(Shared.getMessage("dd/MM/yyyy HH:mm:ss"));
    // This groups thousands and keeps at most two decimals. For example, 16384 becomes "16,384"
    // with the default locale's separators.
    DecimalFormat formato2=new DecimalFormat("###,###.##");

    // system panel

    systemTable.setValue(Shared.getMessage("Timestamp"),formato1.format(status.system.timestamp));
    systemTable.setValue(Shared.getMessage("Name"),status.system.name);
    systemTable.setValue(Shared.getMessage("Version"),status.system.version);
    systemTable.setValue(Shared.getMessage("Architecture"),status.system.arch);
    systemTable.setValue(Shared.getMessage("Available processors"),status.system.availableProcessors);
    // The load is a fraction that is multiplied by 100 to give the percent unit set in initialise.
    // For example, 0.237 is shown as "23.7". String.format uses the default locale's decimal
    // separator.
    systemTable.setValue(Shared.getMessage("System cpu current"),String.format("%.1f",status.system.systemCpuLoad*100));
    // Unlike the current load, this value is formatted to one decimal without being scaled.
    systemTable.setValue(Shared.getMessage("System cpu average"),String.format("%.1f",status.system.systemLoadAverage));
    // Dividing by 1024*1024 (1,048,576) turns bytes into the MB unit set for this row. For
    // example, 17179869184 becomes 16384 and is shown as "16,384". If the field is integral, the
    // fraction is dropped before formatting.
    systemTable.setValue(Shared.getMessage("Total physical memory size"),formato2.format(status.system.totalPhysicalMemorySize/(1024*1024)));
    systemTable.setValue(Shared.getMessage("Free physical memory size"),formato2.format(status.system.freePhysicalMemorySize/(1024*1024)));
    systemTable.setValue(Shared.getMessage("Committed virtual memory size"),formato2.format(status.system.committedVirtualMemorySize/(1024*1024)));
    systemTable.setValue(Shared.getMessage("Total swap space size"),formato2.format(status.system.totalSwapSpaceSize/(1024*1024)));
    systemTable.setValue(Shared.getMessage("Free swap space size"),formato2.format(status.system.freeSwapSpaceSize/(1024*1024)));

    // runtime panel

    runtimeTable.setValue(Shared.getMessage("Timestamp"),formato1.format(status.runtime.timestamp));
    runtimeTable.setValue(Shared.getMessage("Start time"),formato1.format(status.runtime.startTime));
    runtimeTable.setValue(Shared.getMessage("Up time"),DateUtils.getTimeddHHMMSS(status.runtime.upTime));
    // Dividing by 1,000,000 puts the CPU time on the same scale as upTime, which is passed to the
    // same DateUtils formatter without any scaling.
    runtimeTable.setValue(Shared.getMessage("Process cpu time"),DateUtils.getTimeddHHMMSS(status.system.processCpuTime/1000000));
    runtimeTable.setValue(Shared.getMessage("Process cpu current"),String.format("%.1f",status.system.processCpuLoad*100));
    // This is the average CPU share over the process lifetime. The 1000000.0 literal forces
    // floating-point division. For example, 30,000,000,000 / 1e6 = 30000 and 30000 / 120000 =
    // 0.25, which is shown as "25.0". If upTime is zero, the division yields Infinity or NaN, and
    // that text is shown.
    runtimeTable.setValue(Shared.getMessage("Process cpu average"),String.format("%.1f",100*(status.system.processCpuTime/1000000.0/status.runtime.upTime)));
    runtimeTable.setValue(Shared.getMessage("Java specification version"),status.runtime.javaVmSpecificationVersion);
    runtimeTable.setValue(Shared.getMessage("Java runtime version"),status.runtime.javaRuntimeVersion);
    runtimeTable.setValue(Shared.getMessage("Java class  version"),status.runtime.javaClassVersion);
    runtimeTable.setValue(Shared.getMessage("Time zone"),status.runtime.userTimeZone);
    runtimeTable.setValue(Shared.getMessage("Country"),status.runtime.userCountry);
    runtimeTable.setValue(Shared.getMessage("Language"),status.runtime.userLanguage);

    // memory panel

    memoryTable.setValue(Shared.getMessage("Timestamp"),formato1.format(status.memory.timestamp));

    // Dividing by 1024 turns bytes into the KB unit set for the memory rows. For example,
    // 268435456 becomes 262144 and is shown as "262,144".
    memoryTable.setValue(Shared.getMessage("Heap memory usage init"),formato2.format(status.memory.heapMemoryUsage_init/1024));
    memoryTable.setValue(Shared.getMessage("Heap memory usage used"),formato2.format(status.memory.heapMemoryUsage_used/1024));
    memoryTable.setValue(Shared.getMessage("Heap memory usage commited"),formato2.format(status.memory.heapMemoryUsage_committed/1024));
    memoryTable.setValue(Shared.getMessage("Heap memory usage max"),formato2.format(status.memory.heapMemoryUsage_max/1024));

    // The non-heap rows follow the same bytes-to-KB conversion as the heap rows above.
    memoryTable.setValue(Shared.getMessage("Non heap memory usage init"),formato2.format(status.memory.nonheapMemoryUsage_init/1024));
    memoryTable.setValue(Shared.getMessage("Non heap memory usage used"),formato2.format(status.memory.nonheapMemoryUsage_used/1024));
    memoryTable.setValue(Shared.getMessage("Non heap memory usage commited"),formato2.format(status.memory.nonheapMemoryUsage_committed/1024));
    memoryTable.setValue(Shared.getMessage("Non heap memory usage max"),formato2.format(status.memory.nonheapMemoryUsage_max/1024));

    // thread panel

    threadTable.setValue(Shared.getMessage("Timestamp"),formato1.format(status.thread.timestamp));

    // Values are set by label, not by position, so the order here does not have to match the order
    // in which initialise added the rows. Counts get thousands grouping, so 1234 is shown as
    // "1,234".
    threadTable.setValue(Shared.getMessage("Thread count"),formato2.format(status.thread.threadCount));
    threadTable.setValue(Shared.getMessage("Peak thread count"),formato2.format(status.thread.peakThreadCount));
    threadTable.setValue(Shared.getMessage("Total started thread count"),formato2.format(status.thread.totalStartedThreadCount));
    threadTable.setValue(Shared.getMessage("Daemon thread count"),formato2.format(status.thread.daemonThreadCount));
  }

  //------------------------------------------------------------------------------------------------------------------

  private void initialise()
  {
    // Nothing is added to this panel here, yet it still takes the NORTH slot of the outer layout.
    FlatPanel headerPanel=new FlatPanel();

    // This holds the tabbed pane so that the tabs can be given one preferred height.
    FlatPanel contentPanel=new FlatPanel();
    FlatTabbedPane tabbedPane=new FlatTabbedPane();

    // system panel

    FlatPanel systemPanel=new FlatPanel();

    // Each addTextField call creates a row whose label text is also its key for the later setValue
    // and setMeasurementUnits calls. A unit is only attached when that exact label has already
    // been added.
    systemTable=new FlatTableInput(250);

    systemTable.addTextField(Shared.getMessage("Timestamp"),22);
    systemTable.addTextField(Shared.getMessage("Name"),22);
    systemTable.addTextField(Shared.getMessage("Version"),22);
    systemTable.addTextField(Shared.getMessage("Architecture"),22);
    systemTable.addTextField(Shared.getMessage("Available processors"),22);
    systemTable.addTextField(Shared.getMessage("System cpu current"),22);
    systemTable.addTextField(Shared.getMessage("System cpu average"),22);
    systemTable.addTextField(Shared.getMessage("Total physical memory size"),22);
    systemTable.addTextField(Shared.getMessage("Free physical memory size"),22);
    systemTable.addTextField(Shared.getMessage("Committed virtual memory size"),22);
    systemTable.addTextField(Shared.getMessage("Total swap space size"),22);
    systemTable.addTextField(Shared.getMessage("Free swap space size"),22);

    // Only rows that get a setMeasurementUnits call show a unit. Name, Version, Architecture and
    // Available processors get none.
    systemTable.setMeasurementUnits(Shared.getMessage("System cpu current"),Shared.getMessage("%"),100,0);
    systemTable.setMeasurementUnits(Shared.getMessage("System cpu average"),Shared.getMessage("%"),100,0);
    systemTable.setMeasurementUnits(Shared.getMessage("Total physical memory size"),Shared.getMessage("MB"),100,0);
    systemTable.setMeasurementUnits(Shared.getMessage("Free physical memory size"),Shared.getMessage("MB"),100,0);
    systemTable.setMeasurementUnits(Shared.getMessage("Committed virtual memory size"),Shared.getMessage("MB"),100,0);
    systemTable.setMeasurementUnits(Shared.getMessage("Total swap space size"),Shared.getMessage("MB"),100,0);
    systemTable.setMeasurementUnits(Shared.getMessage("Free swap space size"),Shared.getMessage("MB"),100,0);

    // The table is made read-only, and revalidate is called after every row is added and before
    // its height is read on the lines below.
    systemTable.setEditable(false);
    systemTable.revalidate();

    systemPanel.setLayout(new BorderLayout());
    // The preferred height is the table's own height plus one pixel. The width of 0 leaves the
    // horizontal size to the BorderLayout of the enclosing tab.
    systemPanel.setPreferredSize(new Dimension(0,systemTable.getDimensionHeight()+1));
    // The table is added through its scroll pane, so its rows can scroll when the tab is shorter
    // than the preferred height.
    systemPanel.add(systemTable.getScrollPane(),BorderLayout.CENTER);

    tabbedPane.addTab(Shared.getMessage("System"),systemPanel);

    // runtime panel

    FlatPanel runtimePanel=new FlatPanel();

    // The runtime tab repeats the system tab's construction sequence: create the table, add rows,
    // attach units, make it read-only, then size it from its height.
    runtimeTable=new FlatTableInput(250);

    runtimeTable.addTextField(Shared.getMessage("Timestamp"),22);
    runtimeTable.addTextField(Shared.getMessage("Start time"),22);
    runtimeTable.addTextField(Shared.getMessage("Up time"),22);
    runtimeTable.addTextField(Shared.getMessage("Process cpu time"),22);
    runtimeTable.addTextField(Shared.getMessage("Process cpu current"),22);
    runtimeTable.addTextField(Shared.getMessage("Process cpu average"),22);
    runtimeTable.addTextField(Shared.getMessage("Java specification version"),22);
    runtimeTable.addTextField(Shared.getMessage("Java runtime version"),22);
    runtimeTable.addTextField(Shared.getMessage("Java class  version"),22);
    runtimeTable.addTextField(Shared.getMessage("Time zone"),22);
    runtimeTable.addTextField(Shared.getMessage("Country"),22);
    runtimeTable.addTextField(Shared.getMessage("Language"),22);

    // Only the three CPU rows get units. The version, time zone, country and language rows display
    // plain text.
    runtimeTable.setMeasurementUnits(Shared.getMessage("Process cpu time"),Shared.getMessage("seconds"),100,0);
    runtimeTable.setMeasurementUnits(Shared.getMessage("Process cpu current"),Shared.getMessage("%"),100,0);
    runtimeTable.setMeasurementUnits(Shared.getMessage("Process cpu average"),Shared.getMessage("%"),100,0);

    runtimeTable.setEditable(false);
    runtimeTable.revalidate();

    runtimePanel.setLayout(new BorderLayout());
    runtimePanel.setPreferredSize(new Dimension(0,runtimeTable.getDimensionHeight()+1));
    runtimePanel.add(runtimeTable.getScrollPane(),BorderLayout.CENTER);

    tabbedPane.addTab(Shared.getMessage("Process runtime"),runtimePanel);

    // memory panel

    FlatPanel memoryPanel=new FlatPanel();

    // The memory tab is built the same way, with every row except Timestamp measured in KB to
    // match the division by 1024 in reload.
    memoryTable=new FlatTableInput(250);

    memoryTable.addTextField(Shared.getMessage("Timestamp"),22);

    memoryTable.addTextField(Shared.getMessage("Heap memory usage init"),22);
    memoryTable.addTextField(Shared.getMessage("Heap memory usage used"),22);
    memoryTable.addTextField(Shared.getMessage("Heap memory usage commited"),22);
    memoryTable.addTextField(Shared.getMessage("Heap memory usage max"),22);

    memoryTable.addTextField(Shared.getMessage("Non heap memory usage init"),22);
    memoryTable.addTextField(Shared.getMessage("Non heap memory usage used"),22);
    memoryTable.addTextField(Shared.getMessage("Non heap memory usage commited"),22);
    memoryTable.addTextField(Shared.getMessage("Non heap memory usage max"),22);

    memoryTable.setMeasurementUnits(Shared.getMessage("Heap memory usage init"),Shared.getMessage("KB"),100,0);
    memoryTable.setMeasurementUnits(Shared.getMessage("Heap memory usage used"),Shared.getMessage("KB"),100,0);
    memoryTable.setMeasurementUnits(Shared.getMessage("Heap memory usage commited"),Shared.getMessage("KB"),100,0);
    memoryTable.setMeasurementUnits(Shared.getMessage("Heap memory usage max"),Shared.getMessage("KB"),100,0);
    memoryTable.setMeasurementUnits(Shared.getMessage("Non heap memory usage init"),Shared.getMessage("KB"),100,0);
    memoryTable.setMeasurementUnits(Shared.getMessage("Non heap memory usage used"),Shared.getMessage("KB"),100,0);
    memoryTable.setMeasurementUnits(Shared.getMessage("Non heap memory usage commited"),Shared.getMessage("KB"),100,0);
    memoryTable.setMeasurementUnits(Shared.getMessage("Non heap memory usage max"),Shared.getMessage("KB"),100,0);

    memoryTable.setEditable(false);
    memoryTable.revalidate();

    memoryPanel.setLayout(new BorderLayout());
    memoryPanel.setPreferredSize(new Dimension(0,memoryTable.getDimensionHeight()+1));
    memoryPanel.add(memoryTable.getScrollPane(),BorderLayout.CENTER);

    tabbedPane.addTab(Shared.getMessage("Process memory"),memoryPanel);

    // thread panel

    FlatPanel threadPanel=new FlatPanel();

    // The thread tab is built the same way, but no units are attached to any of its rows.
    threadTable=new FlatTableInput(250);

    threadTable.addTextField(Shared.getMessage("Timestamp"),22);

    threadTable.addTextField(Shared.getMessage("Total started thread count"),22);
    threadTable.addTextField(Shared.getMessage("Thread count"),22);
    threadTable.addTextField(Shared.getMessage("Peak thread count"),22);
    threadTable.addTextField(Shared.getMessage("Daemon thread count"),22);
    threadTable.addTextField(Shared.getMessage("Thread cpu timer"),22);
    threadTable.addTextField(Shared.getMessage("Thread user time"),22);

    threadTable.setEditable(false);
    threadTable.revalidate();

    // As with the other tabs, the panel's preferred height comes from its own table plus one
    // pixel.
    threadPanel.setLayout(new BorderLayout());
    threadPanel.setPreferredSize(new Dimension(0,threadTable.getDimensionHeight()+1));
    threadPanel.add(threadTable.getScrollPane(),BorderLayout.CENTER);

    tabbedPane.addTab(Shared.getMessage("Process threads"),threadPanel);

    // content

    contentPanel.setLayout(new BorderLayout());
    // The tab container takes its preferred height from the system table alone, whichever tab is
    // showing.
    contentPanel.setPreferredSize(new Dimension(0,systemTable.getDimensionHeight()+1));
    contentPanel.add(tabbedPane,BorderLayout.CENTER);

    // The outer panel puts the header at NORTH and lets the tabbed content fill the CENTER.
    setLayout(new BorderLayout());
    add(headerPanel,BorderLayout.NORTH);
    add(contentPanel,BorderLayout.CENTER);
  }

  //------------------------------------------------------------------------------------------------------------------

}
