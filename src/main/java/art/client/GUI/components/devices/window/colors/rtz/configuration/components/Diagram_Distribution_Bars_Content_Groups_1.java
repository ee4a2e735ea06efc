/*
 * Draws a program's time distribution as horizontal bars, with the x axis scaled so the panel
 * width spans one program cycle. There is one row per configured group, and a type 20 group gets
 * one row per bar. paintBars copies each row's segments out of diagram_Distribution.distribution
 * and reshapes them when trolley retractables are hidden: type 20 rows go through
 * retractablesTrolley, and other groups are rebuilt from program impulses through retractables and
 * a per-type segments_type_ builder. It then merges same-colored runs, files the rows in
 * lSegmentGroup and draws each segment with drawBar. The hit-test methods map mouse coordinates
 * back to time, row, group, hidden marker or segment with the same truncated row height, and
 * getCurrentSegment reads the lSegmentGroup left by the last paintBars call, so a paint must come
 * first. paintHidden and paintFocus draw hidden markers and a cursor line on top, and paintBars
 * sets notValidMinimumGreenTime for callers to read afterwards.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.library.gui.FlatGUI;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group_Hidden;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group_Segment;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JPanel;

/**
 * Diagrama de distribución de tiempos (barras)
 */
public class Diagram_Distribution_Bars_Content_Groups_1 extends JPanel
{
    /**
     * Source of the groups, programs, trolleys and minimum green time; every method reads it, and
     * it is only assigned in the constructor.
     */
    private RTZ32_Configuration configuration = null;
    /**
     * Selects the program whose cycle length sets the horizontal scale and whose impulses, trolley
     * retractables and variable phases drive the painting.
     */
    private int programNumber = 0;
    /**
     * Owner diagram: its distribution supplies the raw segments, bar lists and hidden markers of
     * each group, and its static helpers supply the bar count and the centred and left-aligned
     * text drawing.
     */
    private Diagram_Distribution diagram_Distribution = null;
    /**
     * Reset to false at the start of each paintBars and set once validateMinimumGreenTime reports
     * a short green on a type 20 row. After that the check is skipped for the rest of the pass, so
     * the flag says whether any row failed, not which one.
     */
    public boolean notValidMinimumGreenTime = false;
    /**
     * Per-group view of the rows drawn by the last paintBars call, one entry per valid group in
     * group order. replaceInformationSegments rebuilds it and getCurrentSegment reads it by group
     * index.
     */
    private final List<SegmentGroup> lSegmentGroup = new ArrayList<SegmentGroup>();

    /**
     * Only stores the three references; nothing is computed until a paint or hit-test call, and
     * each of those re-reads the configuration, so changes to it show on the next call.
     */
    public Diagram_Distribution_Bars_Content_Groups_1(RTZ32_Configuration configuration, int programNumber, Diagram_Distribution diagram_Distribution)
    {
        this.configuration = configuration;
        this.programNumber = programNumber;
        this.diagram_Distribution = diagram_Distribution;
    }

    /**
     * Divides the pixel x by dx, the pixels per second, and rounds to the nearest second. Example:
     * width 600 and cycle 120 give dx 5, so x 23 gives 4.6 and returns 5. Nothing is clamped, so
     * an x past the right edge gives seconds beyond the cycle and a negative x gives negative
     * seconds.
     */
    public int getCurrentTime(int x)
    {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        double dx = (double)getWidth() / (double)program.cycle;
        // Math.round on a double returns a long, which is narrowed to int here.
        return (int) Math.round(x / dx);
    }

    /**
     * Row height is cut to whole pixels before dividing, as painting and the other hit tests do,
     * so row borders agree. Example: height 400 with 7 bars gives dy 57; y 120 gives 2.1,
     * truncated to 2, and the method returns row 3, counting from 1.
     */
    public int getCurrentBar(int y, int numberBars)
    {
        int h = getHeight();
        double dy = (int) ((double) h / numberBars);
        // Nothing is clamped: a y at or beyond numberBars * dy yields a row number past
        // numberBars.
        return 1 + (int)(y / dy);
    }

    /**
     * Walks the rows top to bottom in the order paintBars draws them and returns the group whose
     * row contains y, or null when y lies below the last row. Only y decides the result. Type 20
     * rows are counted from the distribution's listBars, not from lSegmentGroup, so this works
     * before any paint.
     */
    public RTZ32_Configuration_Group getCurrentGroup(int x, int y, int numberBars)
    {
        int h = getHeight();
        double dy = (int) ((double) h / numberBars);
        double currenty = 0;
        int numberValidsGroups = configuration.getNumberValidGroups();

        for (int i = 0; i < numberValidsGroups; i++)
        {
            RTZ32_Configuration_Group group = configuration.groups[i];
            // Type 20 groups take one row per bar in listBars, as painting and getCurrentSegment
            // do.
            if (group.type != 20)
            {
                // Rows are half-open, so a y exactly on a row's lower border belongs to the next
                // row.
                double y1 = currenty, y2 = currenty + dy;
                if (y >= y1 && y < y2)
                    return group;

                currenty += dy;
            }
            else
            {
                // The test inside does not depend on the segment, so a bar with no segments can
                // never match. Its row height is still added, so the rows below keep their
                // positions.
                for (ArrayList<RTZ32_Distribution_Group_Segment> listSegments : diagram_Distribution.distribution.groups.get(i).listBars)
                {
                    for (RTZ32_Distribution_Group_Segment segment : listSegments)
                    {
                        double y1 = currenty, y2 = currenty + dy;
                        if (y >= y1 && y < y2)
                            return group;
                    }

                    currenty += dy;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first hidden marker, in group order, whose square hit box contains the point, or
     * null. The half-side width is the d that paintHidden uses for the arrow, min(dx, dy) / 1.25.
     * Example: dx 5 and dy 40 give width 4, so a marker at time 10 in the first row is hit for x
     * in [45, 53) and y in [5, 13).
     */
    public RTZ32_Distribution_Group_Hidden getCurrentHidden(int x, int y, int numberBars)
    {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        int h = getHeight();
        double dy = (int) ((double) h / numberBars);
        double dx = (double)getWidth() / (double)program.cycle;
        double width = Math.min(dx / 1.25, dy / 1.25);
        double currenty = 0;
        int numberValidsGroups = configuration.getNumberValidGroups();

        for (int i = 0; i < numberValidsGroups; i++)
        {
            // Markers come straight from the distribution, not from the rows paintBars rebuilt, so
            // hidden retractables do not change which markers can be hit.
            for (RTZ32_Distribution_Group_Hidden hidden : diagram_Distribution.distribution.groups.get(i).hiddens)
            {
                // The hit box is a square centred on the marker tip, with its vertical offset
                // taken from dy/4, as in painting.
                double x1 = hidden.time * dx - 1 - width, y1 = currenty + dy / 4 - 1 - width;
                double x2 = hidden.time * dx - 1 + width, y2 = currenty + dy / 4 - 1 + width;

                if (x >= x1 && x < x2 && y >= y1 && y < y2)
                    return hidden;
            }


            // Every group advances by one row here, type 20 included, matching the
            // one-row-per-group layout that paintHidden uses for markers.
            currenty += dy;
        }

        return null;
    }

    /**
     * Returns the segment object, as stored by the last paintBars, whose time span and row contain
     * the point, or null. It reads lSegmentGroup, so paintBars must have run; if fewer groups are
     * stored than the configuration now reports as valid, get(i) throws IndexOutOfBoundsException.
     */
    public RTZ32_Distribution_Group_Segment getCurrentSegment(int x, int y, int numberBars)
    {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        double dx = (double)getWidth() / (double)program.cycle;
        double dy = (int) ((double) getHeight() / numberBars);
        double currenty = 0;
        int numberValidsGroups = configuration.getNumberValidGroups();

        for (int i = 0; i < numberValidsGroups; i++)
        {
            RTZ32_Configuration_Group group = configuration.groups[i];
            // Type 20 groups are tested row by row against their stored bar lists; every other
            // group uses its single list and one row.
            if (group.type != 20)
            {
                // These are the segments paintBars filed for group i after merging and the type 20
                // adjustments, so the hit test sees the row as drawn, not the distribution's raw
                // segments.
                for (RTZ32_Distribution_Group_Segment segment : lSegmentGroup.get(i).lSegments)
                {
                    // Seconds become pixels with the same dx as painting. The box is half-open on
                    // both axes, so a point on the border between two touching segments belongs to
                    // the later one.
                    double x1 = segment.startTime * dx ;
                    double y1 = currenty;
                    double x2 = segment.endTime * dx;
                    double y2 = currenty + dy;

                    if (x >= x1 && x < x2 && y >= y1 && y < y2)
                        return segment;
                }

                currenty += dy;
            }
            else
            {
                // Each bar list advances the row even when it is empty, matching the row count
                // used for drawing.
                for (List<RTZ32_Distribution_Group_Segment> listSegments : lSegmentGroup.get(i).listBars)
                {
                    for (RTZ32_Distribution_Group_Segment segment : listSegments)
                    {
                        double x1 = segment.startTime * dx, y1 = currenty;
                        double x2 = segment.endTime * dx, y2 = currenty + dy;

                        if (x >= x1 && x < x2 && y >= y1 && y < y2)
                            return segment;
                    }

                    currenty += dy;
                }
            }
        }

        return null;
    }

        /**
     * Pinta las barras
     */
    public void paintBars(Graphics2D g2, int numberBars, RTZ32_Distribution_Group_Segment currentSegment)
    {
       // Builds the rows in stages. It counts hidden trolley retractables, copies every group's
       // segments into lsegments (one list per drawn row, type 20 groups adding one list per bar)
       // and rewrites type 20 rows for each hidden retractable. If anything is hidden it rebuilds
       // the other groups from impulses. It then merges same-color runs, files the rows into
       // lSegmentGroup, and post-processes and draws row by row. Any exception is printed and ends
       // the pass, leaving the rows drawn so far.
       try
        {
            // Cleared first so a result from the previous pass never carries over; it becomes true
            // again only if a type 20 row fails the check below.
            notValidMinimumGreenTime = false;
            int w = getWidth();
            int h = getHeight();
            RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
            // The numberBars argument is overwritten with the configuration's own bar count, so
            // the row height here depends only on the configuration. The hit-test methods use the
            // numberBars they are given, so callers must pass the same count for clicks to line up
            // with the drawn rows.
            numberBars = Diagram_Distribution.getNumberBars(configuration);
            g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));
            // Truncated to whole pixels like the hit-test methods. Rows are stacked at multiples
            // of dy, so a height that does not divide evenly leaves a few unused pixels at the
            // bottom.
            double dy = (int) ((double) h / numberBars);
            double dx = (double) w / (double) program.cycle;
            double currenty = 0;
            int numberValidsGroups = configuration.getNumberValidGroups();
            // Becomes true only when every non-empty retractable is hidden and at least one is
            // non-empty. It switches retractablesTrolley and segments_type_30 to their whole-cycle
            // forms.
            boolean todasOcultas = false;
            List<List<RTZ32_Distribution_Group_Segment>> lsegments = new ArrayList<List<RTZ32_Distribution_Group_Segment>>();
            int numOcultas = 0, numTotal = 0;
            
            // Example: three retractables, one empty and two non-empty hidden ones, give
            // numOcultas 2 and numTotal 2, so all count as hidden. Making one of them visible
            // gives 1 against 2. With all three empty both counts are 0, and the numTotal > 0 test
            // keeps todasOcultas false.
            for (int j = 0; j < program.trolley.retractables.length; j++)
            {
                if (!program.trolley.retractables[j].visible && !program.trolley.retractables[j].isEmpty())
                    numOcultas++;  
                
                if (!program.trolley.retractables[j].isEmpty())
                    numTotal++;
            }
            
            if (numOcultas == numTotal && numTotal > 0)
                todasOcultas = true;
            
            for (int i = 0; i < numberValidsGroups; i++)
            {
                RTZ32_Configuration_Group group = configuration.groups[i];
                if (group.type != 20)
                {
                    // Rows are built as new lists, so the adds, removes and sorts done later never
                    // reach the distribution's own lists. Each entry also passes through
                    // Serialization.clone, and the entries of these lists are the ones whose times
                    // and colors the later steps edit.
                    List<RTZ32_Distribution_Group_Segment> l = new ArrayList<RTZ32_Distribution_Group_Segment>();
                    for (RTZ32_Distribution_Group_Segment segment : diagram_Distribution.distribution.groups.get(i).segments)
                    {
                        l.add(Serialization.clone(segment));
                    }

                    lsegments.add(l);
 
                }
                else
                {
                    numOcultas = 0;
                    numTotal = 0;
                    for (int j = 0; j < program.trolley.retractables.length; j++)
                    {
                        
                        if (!program.trolley.retractables[j].visible && !program.trolley.retractables[j].isEmpty())
                            numOcultas++;  
                        
                        if (!program.trolley.retractables[j].isEmpty())
                            numTotal++;
                    }

                    // A type 20 group adds one row per entry of its listBars.
                    // replaceInformationSegments, the offset arithmetic below and the drawing loop
                    // all assume exactly four rows per such group.
                    for (ArrayList<RTZ32_Distribution_Group_Segment> listSegments : diagram_Distribution.distribution.groups.get(i).listBars)
                    {

                        List<RTZ32_Distribution_Group_Segment> l = new ArrayList<RTZ32_Distribution_Group_Segment>();

                        for (RTZ32_Distribution_Group_Segment segment : listSegments)
                        {
                            l.add(Serialization.clone(segment));
                        }

                        lsegments.add(l);
                    }
                }
            }
            
            // Counts hidden retractables, empty ones included, unlike the non-empty counts above.
            long retractablesNotVisible = Stream.of(program.trolley.retractables).filter((retractable) -> !retractable.visible).count();
            boolean hayOcultas = false;
 
            
            // Each hidden retractable is applied in turn to every type 20 group. Later
            // retractables work on rows already changed by earlier ones, because lsegments is
            // edited in place.
            for (int j = 0; j < program.trolley.retractables.length; j++)
            {
                // True when j + 1 equals retractablesNotVisible; with two hidden retractables that
                // is j = 1, whichever entries of the array are the hidden ones.
                boolean lastRetractable = (j + 1) == retractablesNotVisible;
                if (!program.trolley.retractables[j].visible)
                {
                    
                    hayOcultas = true;
  
                    // A fresh snapshot for each retractable. retractablesTrolley reads the
                    // original times from lsegmentsAux while it inserts and edits entries in
                    // lsegments, and its walk relies on the two lists lining up at the start.
                    List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux = getSegments(lsegments);

                    // offset counts the extra rows of the type 20 groups already passed, so i +
                    // offset is the first row of group i. Example: group types [1, 20, 20] lay out
                    // rows 0, 1-4 and 5-8; group 1 gets offset 0 and rows 1-4, and group 2 gets
                    // offset 3 and rows 5-8.
                    int offset = 0;
                    for (int i = 0; i < numberValidsGroups; i++)
                    {
                        RTZ32_Configuration_Group group = configuration.groups[i];
                    
                        if(group.type == 20)
                        {
                            retractablesTrolley(group, todasOcultas, lsegmentsAux, i, program, j, lsegments, offset, lastRetractable);
                            offset += 3;
                        }  
               
                    }
                }
            }


            // Once any retractable is hidden, the copied segments of ordinary groups are replaced
            // by rows rebuilt from the program impulses so the hidden intervals can be cut out.
            // With nothing hidden, the distribution's segments are drawn as they are.
            if (hayOcultas)
            {
                List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux = getSegments(lsegments);
                int offset = 0;
  
                for (int i = 0; i < numberValidsGroups; i++)
                {
                    RTZ32_Configuration_Group group = configuration.groups[i];
                    
                    if(group.type != 20)
                    {         
                        // Builds the group's row from its impulses for this program. An unknown
                        // type or an exception yields an empty list, which then replaces the row
                        // and leaves it blank.
                        List<RTZ32_Distribution_Group_Segment> result = retractables(lsegmentsAux, i, group, program, lsegments, program.trolley.retractables, todasOcultas);
                        // The result replaces the group's own list, found at the group index i
                        // shifted by three lists for each earlier type 20 group.
                        lsegments.set(i + offset, result);
                    }    
                    else
                        offset += 3;
               
                }

            }
        
            /**
             * Se fusionan los segmentos del mismo color
             */
            for (List<RTZ32_Distribution_Group_Segment> segment : lsegments)
            {
                
                // Repeats until a pass finds nothing: mergeSameSegments only extends ends and
                // lists the absorbed entries, and one removal can bring new same-color neighbours
                // together. Example: green [0,10], [10,20], [20,30] returns the second and third
                // entries, the first now ending at 30, and the next pass returns nothing.
                List<RTZ32_Distribution_Group_Segment> lRemove = mergeSameSegments(segment);

                while (lRemove.size() > 0)
                {
                    // Entries are removed by membership in the returned list, which may name an
                    // entry more than once.
                    segment.removeIf(lRemove::contains);
                    lRemove = mergeSameSegments(segment);
                }
            }         
            

            /**
             * Se agrupan los segmentos por grupo
             */
            replaceInformationSegments(lsegments);
            
            /**
             * Se pintan todos los segmentos
             */            
            int type20Offset = 0;
            // Counts the type 20 rows seen so far; together with type20Offset it maps each row
            // back to its group. Example: group types [1, 20, 1] draw six rows. Rows 1 to 4 all
            // resolve to group 1 because the offset grows to 3 over the first three of them, and
            // row 5 resolves to 5 - 3 = 2.
            int type20Row = 0;
            // The row lists here are the same objects stored in lSegmentGroup, so the edits below
            // also change what getCurrentSegment hit-tests.
            for (int i = 0; i < lsegments.size(); i++)
            {
                List<RTZ32_Distribution_Group_Segment> lsegmentsGroup = lsegments.get(i);
                // Subtracting the extra type 20 rows seen so far turns the row index back into
                // a group index. Each type 20 group adds three to that count for its four rows.
                RTZ32_Configuration_Group group = configuration.groups[i - type20Offset];

 
                if (group.type == 20)
                {
                    if (++type20Row % 4 != 0)
                        type20Offset++;
                    
                    /**
                     * Se verifica la validez del tiempo mínimo verde.
                     */            
                    if (!notValidMinimumGreenTime)
                        notValidMinimumGreenTime = validateMinimumGreenTime(group, lsegmentsGroup);
                 
                    
                    /**
                     * Se agregan los segmentos del grupo 20 correspondientes a las fases arrastables ocultas
                     */   
                    for (int j = 0; j < program.trolley.retractables.length; j++)
                    {        
                    
                        // Same split as in retractables. Each segment that spans the retractable's
                        // start is cut at that start, and a copy resumes at the retractable's end
                        // with the part of the segment that lay beyond it. Example: segment
                        // [10,40] and retractable [20,30] give [10,20] and [30,40]. Segment
                        // [10,25] gives [10,20] and a copy [30,25] that the end check discards.
                        RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[j];
                        if (!retractable.isEmpty())
                        {
                            if (!retractable.visible)
                            {
                          
                                for (int k = 0; k < lsegmentsGroup.size(); k++)
                                {
                                   
                                    
                                    RTZ32_Distribution_Group_Segment segment = lsegmentsGroup.get(k);
                                    if (  segment.startTime  <= retractable.startTime && segment.endTime >= retractable.startTime)
                                    {

                                        RTZ32_Distribution_Group_Segment segment2 = Serialization.clone(segment);

                                        // The appended copy starts at the retractable's end. The
                                        // loop also reaches it, but leaves it alone whenever the
                                        // retractable ends after it starts.
                                        segment2.startTime = retractable.endTime;
                                        segment2.endTime = segment2.startTime + (segment2.endTime - retractable.endTime);
                                        
                                        // A copy that ends before it starts means the segment
                                        // ended inside the retractable. The copy is dropped, but
                                        // the original is still cut at the retractable's start.
                                        if(segment2.endTime >= segment2.startTime)
                                            lsegmentsGroup.add(segment2);
                                        
                                        segment.endTime = retractable.startTime;
                                    }
                                }
                            }
                        }
                    }
                    /**
                     * Se fusionan los segmentos verdes seguidos de rojo
                     */   
                    List<RTZ32_Distribution_Group_Segment> lremove = new ArrayList<RTZ32_Distribution_Group_Segment>();
                    // Neighbours are taken by list position, not time: copies appended by the
                    // split above sit at the end until the sort below. Example: color 1 [0,20]
                    // followed by color 3 [20,50] becomes color 1 [0,50], and the color 3 entry is
                    // recoloured and dropped.
                    for (int k = 0; k < lsegmentsGroup.size() - 1; k++)
                    {
                        RTZ32_Distribution_Group_Segment segment = lsegmentsGroup.get(k);
                        RTZ32_Distribution_Group_Segment segmentNext = lsegmentsGroup.get(k + 1);
                        if (segment.color == 1 && segmentNext.color == 3)
                        {
                            segment.endTime = segmentNext.endTime;
                            segmentNext.color = segment.color;
                            lremove.add(segmentNext);
                        }
                    }
                    
                    if (lremove.size() > 0)
                        lsegmentsGroup.removeAll(lremove);

                    /**
                     * Se fusionan segmentos seguidos de igual color
                     */  
                    lremove.clear();  
                    // Only runs that touch exactly (end equal to the next start) merge here.
                    // Same-color entries that overlap or have a gap are left for the gap-closing
                    // pass below.
                    for (int k = 0; k < lsegmentsGroup.size() - 1; k++)
                    {
                        RTZ32_Distribution_Group_Segment segment = lsegmentsGroup.get(k);
                        RTZ32_Distribution_Group_Segment segmentNext = lsegmentsGroup.get(k + 1);
                        if (segment.color == segmentNext.color && segment.endTime == segmentNext.startTime)
                        {
                            segment.endTime = segmentNext.endTime;
                            lremove.add(segmentNext);
                        }
                    }

                    if (lremove.size() > 0)
                        lsegmentsGroup.removeAll(lremove);
  

                    /**
                     * Se ordenan todos los segmentos del grupo
                     */    
                    Collections.sort(lsegmentsGroup,new Comparator<RTZ32_Distribution_Group_Segment>() 
                    {
                        @Override
                        public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
                        {
                            if (o1.startTime < o2.startTime) return -1;
                            if (o1.startTime > o2.startTime) return 1;
                            return 0;
                        }

                    });  
                }            
                
                // Runs for every row. Each segment that does not start where the previous one ends
                // is moved to that end, keeping its length, and the shift carries on through the
                // rest of the row. After the hidden-retractable split this pulls the resumed part
                // back, so the hidden span disappears. Example: [10,20] and [30,40] become [10,20]
                // and [20,30]; an overlap of [10,25] then [20,35] gives [25,40].
                for (int k = 0; k < lsegmentsGroup.size() - 1; k++)
                {
                    RTZ32_Distribution_Group_Segment segment = lsegmentsGroup.get(k);
                    RTZ32_Distribution_Group_Segment segmentNext = lsegmentsGroup.get(k + 1);
                    if (segment.endTime != segmentNext.startTime)
                    {
                        int p = 0;
                        int dif = segmentNext.startTime - segment.endTime;
                        segmentNext.startTime = segment.endTime;
                        segmentNext.endTime = segmentNext.endTime - dif;
                    }
                }          
                
                
                
                /**
                 * Se pintan los segmentos
                 */  
                for (RTZ32_Distribution_Group_Segment segment : lsegmentsGroup)
                {
                    // Times become pixels through dx, and the segment is outlined in blue when it
                    // is the very object passed as currentSegment.
                    drawBar(segment.startTime * dx, currenty, segment.endTime * dx, currenty + dy, segment.color, g2, segment == currentSegment);
                }

               g2.setFont(FlatGUI.lookDesign.getFont("label.font").deriveFont(Font.BOLD | Font.ITALIC).deriveFont(12.0f));

               currenty += dy;
            }
        }
        catch (Exception e)
        {
            // The pass stops at the first exception. Rows already drawn stay, and lSegmentGroup
            // holds this pass's rows if replaceInformationSegments ran, otherwise the previous
            // pass's rows.
            e.printStackTrace();
        }
    
    

    }
    
    /**
     * Regroups the flat row list into one SegmentGroup per valid group, storing the row lists
     * themselves, so later edits to a row show through. Type 20 groups take four consecutive rows
     * and push later groups three rows on. Example: types [1, 20, 1] map group 0 to row 0, group 1
     * to rows 1-4 and group 2 to row 5. Group types are read through getGroup(i + 1) here and
     * through groups[i] elsewhere, and both must name the same group.
     */
    public void replaceInformationSegments(List<List<RTZ32_Distribution_Group_Segment>> lsegments)
    {
        lSegmentGroup.clear();
        int offset = 0;
        for (int i = 0; i < configuration.getNumberValidGroups(); i++)
        {
            RTZ32_Configuration_Group group = configuration.getGroup(i + 1);
            SegmentGroup sgroup = new SegmentGroup();
            if (group.type == 20)
            {
                for (int j = 0; j < 4; j++)
                {
                    sgroup.listBars.add(lsegments.get(i + offset + j));
                }
                offset += 3;
            }
            else
                sgroup.lSegments = lsegments.get(i + offset);
            lSegmentGroup.add(sgroup);
        }
    }
    
    /**
     * Returns a new outer list of new inner lists, each entry passed through Serialization.clone.
     * Callers use it to read the rows as they stood before a pass that edits lsegments in place.
     */
    public List<List<RTZ32_Distribution_Group_Segment>> getSegments(List<List<RTZ32_Distribution_Group_Segment>> lsegments)
    {
        List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux = new ArrayList<List<RTZ32_Distribution_Group_Segment>>();

        for (int i = 0; i < lsegments.size(); i++)
        {
            List<RTZ32_Distribution_Group_Segment> l = new ArrayList<RTZ32_Distribution_Group_Segment>();
            for (RTZ32_Distribution_Group_Segment segment : lsegments.get(i))
            {
                l.add(Serialization.clone(segment));
            }
            lsegmentsAux.add(l);
        }
        
        return lsegmentsAux;
    }
    
    /**
     * Rewrites the four rows of one type 20 group for one hidden retractable j. When some
     * retractable is still visible, it walks each row's snapshot in lsegmentsAux and edits the
     * matching live entry in lsegments, turning overlapped segments to color 1 and moving or
     * splitting them out of the retractable's span. When all are hidden, every non-empty row
     * becomes a single color 1 segment over the whole cycle.
     */
    public void retractablesTrolley( RTZ32_Configuration_Group group, boolean todasOcultas,  List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i,
        RTZ32_Configuration_Program program, int j, List<List<RTZ32_Distribution_Group_Segment>> lsegments, int offset, boolean lastRetractable )
    {
        
                

        if(!todasOcultas)
        {
            // Rows i + offset to i + offset + 3 are the group's four bars.
            for (int g = offset; g< 4 + offset; g++)
            {
                // Position of the live entry that matches snapshot entry k. It moves one step per
                // snapshot entry and one more after each insertion, so the two lists stay aligned
                // only while the live row has no other changes.
                int indexSegments = 0;
                for (int k = 0; k < lsegmentsAux.get(i + g).size(); k++)
                {
                    RTZ32_Distribution_Group_Segment segment = lsegmentsAux.get(i + g).get(k);

                    // Overlap test: the segment starts before the retractable ends and ends at or
                    // after its start. e and f are the bounds of the overlap. Example: segment
                    // [10,40] and retractable [20,30] give e = 20 and f = 30.
                    if ((segment.startTime < program.trolley.retractables[j].endTime && segment.endTime >= program.trolley.retractables[j].startTime))
                    {
                        int e = Math.max(segment.startTime, program.trolley.retractables[j].startTime);
                        int f = Math.min(segment.endTime, program.trolley.retractables[j].endTime);
                        if (e < f)
                        {
                            // The retractable lies wholly inside the segment. The live segment is
                            // cut to end at the retractable's start, and a new one runs from the
                            // retractable's end to the segment's old end, both color 1. Example:
                            // [10,40] with retractable [20,30] gives [10,20] and [30,40].
                            if (e == program.trolley.retractables[j].startTime && f == program.trolley.retractables[j].endTime)
                            {
                                if (indexSegments > 0)
                                {
                                    
                                    RTZ32_Distribution_Group_Segment segmentprevious = lsegments.get(i + g).get(indexSegments - 1);
                                    // A color 4 entry just before the split one is turned to color
                                    // 1 as well.
                                    if (segmentprevious.color == 4)
                                    {
                                        segmentprevious.color = 1;
                                    }
                                }  
                                
                                // Despite its name, this is the live entry in lsegments, not a
                                // copy, so the edits below change the drawn row.
                                RTZ32_Distribution_Group_Segment segmentclone =  lsegments.get(i + g).get(indexSegments);

                                segmentclone.endTime = program.trolley.retractables[j].startTime;
                                segmentclone.color = 1;
                                                          
                                RTZ32_Distribution_Group_Segment segmentnew = Serialization.clone(segmentclone);
                                
                                segmentnew.startTime = program.trolley.retractables[j].endTime;
                                // Retractable end plus (segment end - retractable end) is just the
                                // snapshot segment's own end.
                                segmentnew.endTime = program.trolley.retractables[j].endTime + (segment.endTime - program.trolley.retractables[j].endTime);
                                segmentnew.color = 1;

                                // Inserting right after the cut entry and stepping indexSegments
                                // keeps the next snapshot entry lined up with the live entry after
                                // the inserted one.
                                lsegments.get(i + g).add((indexSegments + 1), segmentnew);
                                indexSegments++;

                            }
                            else
                            {
                                
                                
                                RTZ32_Distribution_Group_Segment segmentclone =  lsegments.get(i + g).get(indexSegments);
                                // The live segment lies wholly inside the retractable and is moved
                                // out with its length kept. It goes to just after the retractable
                                // or, when the previous live segment already ends after the
                                // retractable's start, right after that previous segment. Example
                                // with retractable [20,30]: segment [22,26] with the previous
                                // ending at 18 moves to [30,34]; with the previous ending at 22 it
                                // stays at [22,26].
                                if (e == segmentclone.startTime && f == segmentclone.endTime)
                                {
                                    
                                    if (indexSegments > 0)
                                    {
                                        RTZ32_Distribution_Group_Segment segmentprevious = lsegments.get(i + g).get(indexSegments - 1);


                                       
                                        if(segmentprevious.endTime <= program.trolley.retractables[j].startTime)
                                        {
                                            segmentclone.startTime = program.trolley.retractables[j].endTime;
                                            segmentclone.endTime = program.trolley.retractables[j].endTime + (segment.endTime - segment.startTime);
                                            segmentclone.color = 1;
                                            
                                    
                                            
                                        }
                                        else
                                        {
                                            
                                            
                                            
                                            segmentclone.startTime = segmentprevious.endTime;
                                            segmentclone.endTime = segmentclone.startTime + (segment.endTime - segment.startTime);
                                            segmentclone.color = 1;
                                            

                                        }
                                    }
                                    else
                                    {
                                        
                                        
                                        // With no previous entry in the row, the moved segment
                                        // goes to the retractable's end.
                                        segmentclone.startTime = program.trolley.retractables[j].endTime;
                                        segmentclone.endTime = program.trolley.retractables[j].endTime + (segment.endTime - segment.startTime);
                                        segmentclone.color = 1;
                                    }
                                }
                                else
                                {
                                    // The segment starts before the retractable and ends inside
                                    // it. It is cut at the retractable's start, and the cut-off
                                    // length resumes after the retractable. Example: [10,25] with
                                    // retractable [20,30] gives [10,20] and [30,35].
                                    if (f == segmentclone.endTime)
                                    {
                                        
                                        
                                        segmentclone.endTime = e;
                                        segmentclone.color = 1;

                                        RTZ32_Distribution_Group_Segment segmentnew = Serialization.clone(segmentclone);
                                        segmentnew.startTime = program.trolley.retractables[j].endTime;
                                        segmentnew.endTime = program.trolley.retractables[j].endTime + (segment.endTime - e);
                                        segmentnew.color = 1;

                                        lsegments.get(i + g).add((indexSegments + 1), segmentnew);
                                        indexSegments++;
                                    }
                                    else
                                    {
                                        
                                        

                                        // The segment starts inside the retractable and runs past
                                        // its end. Its start is pulled back to the previous live
                                        // entry's end, with its end unchanged. Example:
                                        // retractable [20,30], a previous entry ending at 20 and
                                        // segment [25,40] give [20,40]. As the first entry of the
                                        // row it is left alone.
                                        if (indexSegments > 0)
                                        {
                                            RTZ32_Distribution_Group_Segment segmentprevious = lsegments.get(i + g).get(indexSegments - 1);
     
                                            segmentclone.startTime = segmentprevious.endTime;
                                        }
                                    }
                           
                                }
                            }
                                
                        }
                        else
                        {
                            // A zero-width overlap means the segment ends exactly at the
                            // retractable's start. Here, as for segments clear of the retractable,
                            // a color 4 snapshot entry whose snapshot successor is not color 3 has
                            // its color set to 1. The last entry of a row is never changed this
                            // way.
                            if (e == f)
                            {
                                if (segment.color == 4)
                                {
                                    if (k < lsegmentsAux.get(i + g).size() - 1)
                                    {
                                        RTZ32_Distribution_Group_Segment segmentnext = lsegmentsAux.get(i + g).get(k + 1);
                                        if (segmentnext.color != 3)
                                            segment.color = 1;
                                    }                                       
                                }
                            }
                            
                        }
                       
                    }
                    else
                    {
                        if (segment.color == 4)
                        {
                            if (k < lsegmentsAux.get(i + g).size() - 1)
                            {
                                RTZ32_Distribution_Group_Segment segmentnext = lsegmentsAux.get(i + g).get(k + 1);
                                if (segmentnext.color != 3)
                                    segment.color = 1;
                            }                                       
                        }
                    }  
                    // Advances once per snapshot entry, whichever branch ran, so the live position
                    // follows k.
                    indexSegments++;
                }
            }
        }
        else
        {
            /**
             * Si todas las fases arrastables están ocultas se agrega una línea verde continua
             * en las cuatro barras que tengan algún segmento
             */
            if (todasOcultas)
            {
                for (int g = offset; g< 4 + offset; g++)
                {
                    if (lsegments.get(i + g).size() > 0)
                    {
                        RTZ32_Distribution_Group_Segment segment = new RTZ32_Distribution_Group_Segment();
                        segment.startTime = 0;
                        segment.color = 1;
                        segment.colorOrder = 1;
                        segment.impulseOrder = 1;
                        segment.endTime = program.cycle;

                        // Clearing first drops everything the row held, including entries placed
                        // earlier for other retractables.
                        lsegments.get(i + g).clear();
                        lsegments.get(i + g).add(segment);               
                    }
                }
            }

        }  
                        

    }
    
    /**
     * Turns the program impulses of one ordinary group into its row. Impulses get colors from
     * ImpulseGroup.setColor and are sorted by time; those inside hidden retractables and
     * duplicates are removed; the rest go to the builder for the group's type. The result is then
     * normalised: the last segment is stretched to the cycle, open ends are filled, same-color
     * runs are merged, hidden spans are cut out, color 3 then color 2 pairs are folded and empty
     * entries dropped. Any exception is printed, and the list built so far is returned, often
     * empty.
     */
    public List<RTZ32_Distribution_Group_Segment> retractables(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i,
    RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, RTZ32_Configuration_Program_Trolley_Retractable[] retractables, boolean todasOcultas)
    {
        List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        try
        {
            // The program's settings for this group are found by the group's number, the same key
            // used for the type 30 replacement below.
            RTZ32_Configuration_Program_Group groupProgram = program.getGroup(group.number);
              
            /** 
             * Si el grupo es un 040 se utiliza los tiempos del 30
             */
            if( group.type == 40)
            {
                // For type 40, the first impulse value is read as a 1-based position among the
                // type 30 groups, and that group's impulses are used instead. Example: a value of
                // 2 picks the second type 30 group in configuration.groups, and setting k to the
                // array length ends the search. If no such group exists, the group's own impulses
                // stay in use.
                int number = groupProgram.impulses.get(0);
               
                int position = 0;
                for (int k = 0; k < configuration.groups.length; k++)
                {
                    RTZ32_Configuration_Group group30 = configuration.groups[k];
                
                    if (group30.type == 30)
                       position++;

                    if (group30.type == 30 && position == number)
                    {
                        groupProgram = program.getGroup(group30.number);
                        k = configuration.groups.length;
                    }
                }
                
               
            }
            
            List<ImpulseGroup> limpulses = new ArrayList<ImpulseGroup>();
            // Colors follow each impulse's position k in the program list, before filtering or
            // sorting. A type 40 group that borrowed type 30 impulses still colors them with
            // setColor(40, k), which shares the type 30 table.
            for (int k = 0; k < groupProgram.impulses.size(); k++)
            {
                int impulse = groupProgram.impulses.get(k);
                // Zero impulses are dropped only for types 30 and 40; other types keep them, so an
                // impulse at second 0 still counts there. Example: type 30 impulses [15, 45, 0, 0,
                // 0, 0] keep 15 as color 1 and 45 as color 4.
                if (impulse > 0 || (group.type != 30 && group.type != 40))
                {
                    ImpulseGroup impulseGroup = new ImpulseGroup();
                    impulseGroup.setColor(group.type, k);
                    impulseGroup.impulse = impulse;
                    limpulses.add(impulseGroup);
                }
            }
 
                     
            /**
             * Se ordenan los impulsos
             */                
            Collections.sort(limpulses,new Comparator<ImpulseGroup>() 
            {
                @Override
                public int compare(ImpulseGroup o1, ImpulseGroup o2)
                {
                    if (o1.impulse < o2.impulse) return -1;
                    if (o1.impulse > o2.impulse) return 1;
                    return 0;
                }

            });

            /**
             * Se eliminan los impulsos que pertenecen a fases arrastables ocultas
             */
            List<ImpulseGroup> lremove = new ArrayList<ImpulseGroup>();
            // An impulse is removed when it falls in [start, end) of a non-empty hidden
            // retractable. Example: retractable [20,30] removes impulses at 20 and 29 but keeps
            // 30.
            for (int j = 0; j < program.trolley.retractables.length; j++)
            {
                RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[j];
                if (!retractable.isEmpty())
                {
                    if (!retractable.visible)
                    {
                        for (ImpulseGroup impulseGroup : limpulses)
                        {
                            if (impulseGroup.impulse >= retractable.startTime && impulseGroup.impulse < retractable.endTime)
                                lremove.add(impulseGroup);
                        }
                    }
                }
            }
            
            // ImpulseGroup has no equals of its own, so removeAll removes exactly these objects.
            if (lremove.size() > 0)
                limpulses.removeAll(lremove);

            lremove.clear();

            /**
             * Se eliminan los impulsos duplicados o redundantes
             */
            for (int k = 1; k < limpulses.size(); k++)
            {
                ImpulseGroup impulseGroupPrevious = limpulses.get(k - 1);
                ImpulseGroup impulseGroup = limpulses.get(k);

                if (impulseGroupPrevious.impulse == impulseGroup.impulse && impulseGroupPrevious.color == impulseGroup.color)
                    lremove.add(impulseGroup);
                else
                {
                    if (impulseGroupPrevious.impulse == impulseGroup.impulse && impulseGroupPrevious.color != impulseGroup.color)
                    {
                        if (impulseGroupPrevious.color == 1 && impulseGroup.color == 2)
                            lremove.add(impulseGroupPrevious);
                        else
                            if (impulseGroupPrevious.color == 1 && impulseGroup.color == 5)
                                lremove.add(impulseGroup);
                    }
                    else
                        if (impulseGroupPrevious.color == 3 && impulseGroup.color == 2)
                            lremove.add(impulseGroup);
                    
                }
                    
            }

            if (lremove.size() > 0)
                limpulses.removeAll(lremove);
            
            lremove.clear();

            // Types 30 and 40 share one builder. A type with no branch leaves the list empty, and
            // every step below then does nothing.
            if (group.type == 1)
                lsegmentsResult = segments_type_1(lsegmentsAux, i, group, program, lsegments, limpulses);
            else if (group.type == 2)
                lsegmentsResult = segments_type_2(lsegmentsAux, i, group, program, lsegments, limpulses);
            else if (group.type == 3)
                lsegmentsResult = segments_type_3(lsegmentsAux, i, group, program, lsegments, limpulses);
            else if (group.type == 4)
                lsegmentsResult = segments_type_4(lsegmentsAux, i, group, program, lsegments, limpulses);
            else if (group.type == 5)
                lsegmentsResult = segments_type_5(lsegmentsAux, i, group, program, lsegments, limpulses);
            else if (group.type == 6)
                lsegmentsResult = segments_type_6(lsegmentsAux, i, group, program, lsegments, limpulses);
            else if (group.type == 7)
                lsegmentsResult = segments_type_7(lsegmentsAux, i, group, program, lsegments, limpulses);
            else if (group.type == 21)
                lsegmentsResult = segments_type_21(lsegmentsAux, i, group, program, lsegments, limpulses);
            else if (group.type == 30)
                lsegmentsResult = segments_type_30(lsegmentsAux, i, group, program, lsegments, limpulses, todasOcultas);
            else if (group.type == 31)
                lsegmentsResult = segments_type_31(lsegmentsAux, i, group, program, lsegments, limpulses);
            else if (group.type == 32)
                lsegmentsResult = segments_type_32(lsegmentsAux, i, group, program, lsegments, limpulses);
            else if (group.type == 40)
                lsegmentsResult = segments_type_30(lsegmentsAux, i, group, program, lsegments, limpulses, todasOcultas);
            else if (group.type == 41)
                lsegmentsResult = segments_type_41(lsegmentsAux, i, group, program, lsegments, limpulses);

            /**
             * Se ajusta el tiempo final del último segmento al tiempo de ciclo
             */
            if (lsegmentsResult.size() > 0)
                lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;

            /**
             * Se ordenan todos los segmentos
             */            
            Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
            {

                @Override
                public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
                {
                    if (o1.startTime < o2.startTime)
                        return -1;
                    if (o1.startTime > o2.startTime)
                        return 1;
                    return 0;
                }

            });
            
            
            // Builders leave some ends at 0 as placeholders. After sorting, each one is filled
            // with the next segment's start, or with the cycle for the last. Example: color 3
            // [43,0] followed by a segment starting at 50 becomes [43,50].
            for (int k = 0; k < lsegmentsResult.size(); k++)
            {
                RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
                if (segment.endTime == 0)
                {
                    if (k == lsegmentsResult.size() - 1)
                      segment.endTime = program.cycle;
                    else
                    {
                        RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(k+1);
                        segment.endTime = segmentNext.startTime;

                    }
                }
            }
            
            /**
             * Se eliminan los segmentos  seguidos de igual color   
             */
            List<RTZ32_Distribution_Group_Segment> lremoveSegments = new  ArrayList<RTZ32_Distribution_Group_Segment>();
            
            // Walking backwards lets a run collapse into its first entry. Example: green [0,10],
            // [10,20], [20,30]: at k = 2 the middle one takes end 30, at k = 1 the first one does,
            // and both later entries are removed. Any gap between same-color neighbours is
            // absorbed as well.
            for( int k = lsegmentsResult.size() -1; k  > 0; k--)
            {
                RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
                RTZ32_Distribution_Group_Segment segmentPrevious = lsegmentsResult.get(k - 1);
                
                if (segment.color == segmentPrevious.color)
                {
                    segmentPrevious.endTime = segment.endTime;
                    lremoveSegments.add(segment);  
                }
            }
            if (lremoveSegments.size() > 0)
                lsegmentsResult.removeAll(lremoveSegments);
            
            lremoveSegments.clear();
            
            /**
             * Se agregan los segmentos correspondientes a las fases arrastables
             */   
            for (int j = 0; j < program.trolley.retractables.length; j++)
            {    
                
                    
                RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[j];
                if (!retractable.isEmpty())
                {
                    if (!retractable.visible)
                    {
                          
                        for (int k = 0; k < lsegmentsResult.size(); k++)
                        {
                            
                            RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
                            if(  segment.startTime  <= retractable.startTime && segment.endTime >= retractable.startTime)
                            {
                              
                                RTZ32_Distribution_Group_Segment segment2 = Serialization.clone(segment);
                                segment2.startTime = retractable.endTime;
                                segment2.endTime =  segment2.startTime + (segment2.endTime - retractable.endTime);
                                lsegmentsResult.add(segment2);
                                segment.endTime = retractable.startTime;
                               
                                
                            }
                        }
                    }
                }
            }
                                
            /**
             * Se corrigen aquellos segmentos rojo seguidos de ámbar
             */
            Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
            {

                @Override
                public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
                {
                    if (o1.startTime < o2.startTime)
                        return -1;
                    if (o1.startTime > o2.startTime)
                        return 1;
                    return 0;
                }

            });
            
            // A color 3 entry followed by a color 2 entry (drawn red and yellow by drawBar)
            // swallows it. Example: color 3 [43,60] then color 2 [60,63] become color 3 [43,63].
            // The pass runs again after empty entries are dropped, since a removal can bring such
            // a pair together.
            for( int k = 1; k  < lsegmentsResult.size(); k++)
            {
                RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);

                RTZ32_Distribution_Group_Segment segmentPrevious = lsegmentsResult.get(k - 1);

                if (segmentPrevious.color == 3 && segment.color == 2)
                {
                    segmentPrevious.endTime = segment.endTime;
                    lremoveSegments.add(segment);  
                }
            }
            if (lremoveSegments.size() > 0)
                lsegmentsResult.removeAll(lremoveSegments);
            
            lremoveSegments.clear();
            
            // Removes zero-length and inverted entries: split copies of segments that ended inside
            // a hidden retractable, and builder entries such as a duplicate color 2 segment left
            // with no length.
            for( int k = 0; k  < lsegmentsResult.size(); k++)
            {
                RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
                if (segment.startTime == segment.endTime || (segment.startTime > segment.endTime))
                {
                    lremoveSegments.add(segment);  
                }
            }
            if (lremoveSegments.size() > 0)
                lsegmentsResult.removeAll(lremoveSegments);
            
            lremoveSegments.clear();
            
            for( int k = 1; k  < lsegmentsResult.size(); k++)
            {
                RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);

                RTZ32_Distribution_Group_Segment segmentPrevious = lsegmentsResult.get(k - 1);

                if (segmentPrevious.color == 3 && segment.color == 2)
                {
                    segmentPrevious.endTime = segment.endTime;
                    lremoveSegments.add(segment);  
                }
            }
            if (lremoveSegments.size() > 0)
                lsegmentsResult.removeAll(lremoveSegments);
            
            lremoveSegments.clear();
             
            
             /**
              * Se corrige el primer segmento y el último
              */
            if (lsegmentsResult.size() >= 2)
            {
                RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(0);

                RTZ32_Distribution_Group_Segment segmentPrevious = lsegmentsResult.get(lsegmentsResult.size() - 1);
                if (segmentPrevious.color == 3 && segment.color  == 2)
                    segment.color = segmentPrevious.color;
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();   
        }
        
        return lsegmentsResult;
        
    }
  
 
    
    
    /**
     * Builds a type 31 row, whose impulses alternate color 1 and color 2. A color 1 impulse opens
     * a segment up to the next impulse or the cycle end. A color 2 impulse that is first, or
     * follows a color 1 one, adds 3 seconds of color 2 and then color 3 up to the next color 1
     * impulse, or to the cycle end when it is last; other color 2 impulses add nothing. Example:
     * cycle 60 with 10 (color 1) and 40 (color 2) gives [10,40] 1, [40,43] 2, [43,60] 3, and the
     * start-of-cycle step adds [0,10] 3.
     */
    private List<RTZ32_Distribution_Group_Segment> segments_type_31(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
    {
        List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        
        int index = 0;
        for (int k = 0; k < limpulses.size(); k++)
        {
            ImpulseGroup impulseGroup = limpulses.get(k);
            if (impulseGroup.color == 1)
            {
                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                segment1.startTime = impulseGroup.impulse;
                segment1.color = 1;
                segment1.colorOrder = index + 1;
                segment1.impulseOrder = index + 1;
                segment1.endTime = 0;
                lsegmentsResult.add(segment1);
                index++;

                // Color 1 runs to the next impulse whatever that impulse's color is, or to the
                // cycle end.
                if (k < limpulses.size() - 1)
                {
                    ImpulseGroup impulseGroupNext = limpulses.get(k + 1);
                    segment1.endTime = impulseGroupNext.impulse;
                }
                else                              
                    segment1.endTime = program.cycle;

            }
            else
            {
                if (impulseGroup.color == 2)
                {
                    if (k == 0)
                    {
                        RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                        segment1.startTime = impulseGroup.impulse;
                        segment1.color = 2;
                        segment1.colorOrder = index + 1;
                        segment1.impulseOrder = index + 1;
                        segment1.endTime = impulseGroup.impulse + 3;
                        lsegmentsResult.add(segment1);
                        index++;
                        
                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                        segment2.startTime = impulseGroup.impulse + 3;
                        segment2.color = 3;
                        segment2.colorOrder = index + 1;
                        segment2.impulseOrder = index + 1;
                        // An end of 0 is a placeholder kept when the next impulse is not color 1;
                        // retractables fills it after sorting.
                        segment2.endTime = 0;
                        lsegmentsResult.add(segment2);
                        index++;
                        
                        if (k == limpulses.size() - 1)
                            segment2.endTime = program.cycle;
                        else
                        {
                            ImpulseGroup impulseGroupNext = limpulses.get(k + 1);
                            if (impulseGroupNext.color == 1)
                            {
                                segment2.endTime = impulseGroupNext.impulse;                                
                            }
                        }
  
                        
                    }
                    else
                    {
                        // A color 2 impulse that follows another color 2 one adds nothing, so
                        // consecutive ones give a single 3-second step.
                        if (k > 0)
                        {
                            ImpulseGroup impulseGroupPrevious = limpulses.get(k - 1);
                            if (impulseGroupPrevious.color == 1)
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup.impulse;
                                segment1.color = 2;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup.impulse + 3;
                                lsegmentsResult.add(segment1);
                                index++;
                                
                                RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                segment2.startTime = impulseGroup.impulse + 3;
                                segment2.color = 3;
                                segment2.colorOrder = index + 1;
                                segment2.impulseOrder = index + 1;
                                segment2.endTime = 0;
                                lsegmentsResult.add(segment2);
                                index++;
                                
                                
                                if (k == limpulses.size() - 1)
                                    segment2.endTime = program.cycle;
                                else
                                {
                                    ImpulseGroup impulseGroupNext = limpulses.get(k + 1);
                                    if (impulseGroupNext.color == 1)
                                    {
                                        segment2.endTime = impulseGroupNext.impulse; 
                                    }
                                        
                                }
   
                            }
                        }
                    }
                }
            }
        }

        /**
         * Se ordenan todos los segmentos
         */
        Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
        {

            @Override
            public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
            {
                if (o1.startTime < o2.startTime)
                    return -1;
                if (o1.startTime > o2.startTime)
                    return 1;
                return 0;
            }

        });
        
        // Reads the last index, so an empty list throws here; retractables catches that and
        // returns its own empty list.
        lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;
         
        /**
         * Si el primer segmento no comienza en cero se cubre el inicio del ciclo según el último segmento
         */         
        if (lsegmentsResult.get(0).startTime > 0)
        {
            // The last segment decides what fills [0, first start]. When it is color 2 and its
            // getDuration() is under 3, only the rest of the 3 seconds goes at the start; a
            // getDuration() of 1, for example, gives dif 2 and [0,2] color 2. A color 2 last entry
            // of 3 seconds or more adds nothing here, so the row begins after 0.
            RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult.get(lsegmentsResult.size() - 1);
            if (lastSegment.color == 2) // Se completan 3 segundos de ámbar a partir del inicio
            {
                if (lastSegment.getDuration() < 3)
                {
                    int dif = 3 - lastSegment.getDuration();

                    RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                    segment1.startTime = 0;
                    segment1.color = 2;
                    segment1.colorOrder = index + 1;
                    segment1.impulseOrder = index + 1;
                    segment1.endTime = dif;
                    lsegmentsResult.add(0, segment1);

                    // After the insert, index 1 is the old first entry and index 2 the one after
                    // it. The color 3 filler runs from dif to the start of that later entry and is
                    // placed between the new color 2 entry and the old first one.
                    RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(1);
                    if (segmentNext.color != 3)
                    {
                        RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                        segmentRed.startTime = dif;
                        segmentRed.color = 3;
                        segmentRed.colorOrder = index + 1;
                        segmentRed.impulseOrder = index + 1;
                        segmentRed.endTime = lsegmentsResult.get(2).startTime;

                        lsegmentsResult.add(1, segmentRed);
                    }
 
                }
            }
            else
            {             
                // Otherwise the gap takes the last segment's color: the first entry is stretched
                // back to 0 when the colors match, or else a new entry fills [0, first start].
                if (lastSegment.color == lsegmentsResult.get(0).color)
                    lsegmentsResult.get(0).startTime = 0;
                else
                {
            
                    RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                    segmentRed.startTime = 0;
                    segmentRed.color = lastSegment.color;
                    segmentRed.colorOrder = index + 1;
                    segmentRed.impulseOrder = index + 1;
                    segmentRed.endTime = lsegmentsResult.get(0).startTime;
                    lsegmentsResult.add(0, segmentRed);

                }
            }
        }
                               
        return  lsegmentsResult;
    }
    
    /**
     * Builds a type 1 row from one or two impulses (colors 1 and 2 by position, sorted by time
     * here). One impulse, or two of the same color, give color 1 over the whole cycle. With 1 then
     * 2: color 1 between them, then 3 seconds of color 2, then color 3. With 2 then 1: 3 seconds
     * of color 2, color 3 up to the second impulse, then color 1 to the cycle end. Any other count
     * adds nothing, and the read of the last index below throws, which retractables catches.
     */
    private List<RTZ32_Distribution_Group_Segment> segments_type_1(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
    {
        List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        
        int index = 0;
        
        if (limpulses.size() == 1)
        {
            RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
            segment1.startTime = 0;
            segment1.color = 1;
            segment1.colorOrder = index + 1;
            segment1.impulseOrder = index + 1;
            segment1.endTime = program.cycle;
            lsegmentsResult.add(segment1);
            index++;
        }
        else
        {
            if (limpulses.size() == 2)
            {
                ImpulseGroup impulseGroup1 = limpulses.get(0);
                ImpulseGroup impulseGroup2 = limpulses.get(1);

                switch (impulseGroup1.color)
                {
                    case 1:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 1:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 1;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                            }
                            case 2:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 1;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment1);
                                index++;


                                // Color 2 running past the cycle end is split and wraps to 0.
                                // Example: cycle 60 with impulses 10 and 59 gives dif 2: [59,60]
                                // and [0,2] color 2 and [2,10] color 3, beside [10,59] color 1. If
                                // color 1 starts at 0 the three are removed, leaving [0,59], which
                                // the end step below stretches to 60.
                                if(impulseGroup2.impulse + 3 > program.cycle)
                                {
                                    int dif = (impulseGroup2.impulse + 3) - program.cycle;
                                    RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                    segment2.startTime = impulseGroup2.impulse;
                                    segment2.color = 2;
                                    segment2.colorOrder = index + 1;
                                    segment2.impulseOrder = index + 1;
                                    segment2.endTime = program.cycle;
                                    lsegmentsResult.add(segment2);
                                    index++;

                                    RTZ32_Distribution_Group_Segment segment21 = new RTZ32_Distribution_Group_Segment();
                                    segment21.startTime = 0;
                                    segment21.color = 2;
                                    segment21.colorOrder = index + 1;
                                    segment21.impulseOrder = index + 1;
                                    segment21.endTime = dif;
                                    lsegmentsResult.add(segment21);
                                    index++;

                                    RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                    segment3.startTime = dif;
                                    segment3.color = 3;
                                    segment3.colorOrder = index + 1;
                                    segment3.impulseOrder = index + 1;
                                    segment3.endTime = segment1.startTime;
                                    lsegmentsResult.add(segment3);
                                    index++;

                                    if (segment1.startTime == 0)
                                    {
                                        lsegmentsResult.remove(segment2);
                                        lsegmentsResult.remove(segment21);
                                        lsegmentsResult.remove(segment3);
                                    }  
                                }
                                else
                                {
                                    // Color 2 ends exactly at the cycle end, so color 3 only fills
                                    // [0, first impulse]. With the first impulse at 0 both extra
                                    // entries are removed and color 1 is stretched to the cycle
                                    // end below.
                                    if (impulseGroup2.impulse + 3 == program.cycle)
                                    {
                                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                        segment2.startTime = impulseGroup2.impulse;
                                        segment2.color = 2;
                                        segment2.colorOrder = index + 1;
                                        segment2.impulseOrder = index + 1;
                                        segment2.endTime = impulseGroup2.impulse + 3;
                                        lsegmentsResult.add(segment2);
                                        index++;


                                        RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                        segment3.startTime = 0;
                                        segment3.color = 3;
                                        segment3.colorOrder = index + 1;
                                        segment3.impulseOrder = index + 1;
                                        segment3.endTime = segment1.startTime;
                                        lsegmentsResult.add(segment3);
                                        index++;

                                        if (segment1.startTime == 0)
                                        {
                                            lsegmentsResult.remove(segment2);
                                            lsegmentsResult.remove(segment3);
                                        }
                                    }
                                    else
                                    {
                                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                        segment2.startTime = impulseGroup2.impulse;
                                        segment2.color = 2;
                                        segment2.colorOrder = index + 1;
                                        segment2.impulseOrder = index + 1;
                                        segment2.endTime = impulseGroup2.impulse + 3;
                                        lsegmentsResult.add(segment2);
                                        index++;
        
                                        RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                        segment3.startTime = impulseGroup2.impulse + 3;
                                        segment3.color = 3;
                                        segment3.colorOrder = index + 1;
                                        segment3.impulseOrder = index + 1;
                                        segment3.endTime = program.cycle;
                                        lsegmentsResult.add(segment3);
                                        index++;
        
        
                               

                                        // Color 3 also covers [0, first impulse] when the first
                                        // impulse is after 0. Example: cycle 60 with 10 and 40
                                        // gives [0,10] 3, [10,40] 1, [40,43] 2, [43,60] 3.
                                        if (segment1.startTime > 0)
                                        {
                                            RTZ32_Distribution_Group_Segment segment4 = new RTZ32_Distribution_Group_Segment();
                                            segment4.startTime = 0;
                                            segment4.color = 3;
                                            segment4.colorOrder = index + 1;
                                            segment4.impulseOrder = index + 1;
                                            segment4.endTime = segment1.startTime;
                                            lsegmentsResult.add(segment4);
                                            index++;
                                        }
                                    }
                                }
 
                                break;
                            }
                        }
                        break;
                    }
                    // Example for color 2 first: cycle 60 with 5 (color 2) and 30 (color 1) gives
                    // [5,8] 2, [8,30] 3, [30,60] 1. The start-of-cycle step then sees a color 1
                    // last entry and adds [0,5] in color 1.
                    case 2:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 1:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 2;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup1.impulse + 3;
                                lsegmentsResult.add(segment1);
                                index++;
                                
                                RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                segment2.startTime = impulseGroup1.impulse + 3;
                                segment2.color = 3;
                                segment2.colorOrder = index + 1;
                                segment2.impulseOrder = index + 1;
                                segment2.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment2);
                                index++;
                                
                                RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                segment3.startTime = impulseGroup2.impulse;
                                segment3.color = 1;
                                segment3.colorOrder = index + 1;
                                segment3.impulseOrder = index + 1;
                                segment3.endTime = program.cycle;
                                lsegmentsResult.add(segment3);
                                index++;

                                break;
                            }
                            case 2:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 1;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Se ordenan todos los segmentos
         */
        Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
        {

            @Override
            public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
            {
                if (o1.startTime < o2.startTime)
                    return -1;
                if (o1.startTime > o2.startTime)
                    return 1;
                return 0;
            }

        });
        
        // Closes the latest-starting segment at the cycle end.
        lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;
        
         
        /**
         * Si el primer segmento no comienza en cero se cubre el inicio del ciclo según el último segmento
         */         
        if (lsegmentsResult.get(0).startTime > 0)
        {
            // Unlike segments_type_31, a color 2 last entry of 3 seconds or more still gets color
            // 3 over [0, first start].
            RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult.get(lsegmentsResult.size() - 1);
            if (lastSegment.color == 2) // Se completan 3 segundos de ámbar a partir del inicio
            {
                if (lastSegment.getDuration() < 3)
                {
                    int dif = 3 - lastSegment.getDuration();

                    RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                    segment1.startTime = 0;
                    segment1.color = 2;
                    segment1.colorOrder = index + 1;
                    segment1.impulseOrder = index + 1;
                    segment1.endTime = dif;
                    lsegmentsResult.add(0, segment1);

                    RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(1);
                    if (segmentNext.color != 3)
                    {
                        RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                        segmentRed.startTime = dif;
                        segmentRed.color = 3;
                        segmentRed.colorOrder = index + 1;
                        segmentRed.impulseOrder = index + 1;
                        segmentRed.endTime = lsegmentsResult.get(2).startTime;

                        lsegmentsResult.add(1, segmentRed);
                    }
                }
                else
                {
                    RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                    segmentRed.startTime = 0;
                    segmentRed.color = 3;
                    segmentRed.colorOrder = index + 1;
                    segmentRed.impulseOrder = index + 1;
                    segmentRed.endTime = lsegmentsResult.get(0).startTime;

                    lsegmentsResult.add(0, segmentRed);
                }
            }
            else
            {             
                if (lastSegment.color == lsegmentsResult.get(0).color)
                    lsegmentsResult.get(0).startTime = 0;
                else
                {
            
                    RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                    segmentRed.startTime = 0;
                    segmentRed.color = lastSegment.color;
                    segmentRed.colorOrder = index + 1;
                    segmentRed.impulseOrder = index + 1;
                    segmentRed.endTime = lsegmentsResult.get(0).startTime;
                    lsegmentsResult.add(0, segmentRed);

                }
            }
        }
        return  lsegmentsResult;

    }
    
    /**
     * Builds a type 2 row, whose impulse positions map to colors 1, 2 and 5. Each impulse opens a
     * segment of its own color with an open end. A color 2 impulse that is first, or follows color
     * 1 or 5, also adds 3 seconds of color 2 and then color 3, so two color 2 entries share a
     * start; the rectify loop gives the first one zero length and retractables drops it. Example:
     * cycle 60 with 10 (1), 40 (2) and 50 (5) ends as [0,10] 5, [10,40] 1, [40,40] 2, [40,43] 2,
     * [43,50] 3, [50,60] 5.
     */
    private List<RTZ32_Distribution_Group_Segment> segments_type_2(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
    {

        List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        
        int index = 0;
        for (int k = 0; k < limpulses.size(); k++)
        {
            ImpulseGroup impulseGroup = limpulses.get(k);

            RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
            segment1.startTime = impulseGroup.impulse;
            segment1.color = impulseGroup.color;
            segment1.colorOrder = index + 1;
            segment1.impulseOrder = index + 1;
            segment1.endTime = 0;
            lsegmentsResult.add(segment1);
            index++;
                                    
            if (impulseGroup.color == 2)
            {
                if (k == 0)
                {
                    RTZ32_Distribution_Group_Segment segmentA = new RTZ32_Distribution_Group_Segment();
                    segmentA.startTime = impulseGroup.impulse;
                    segmentA.color = 2;
                    segmentA.colorOrder = index + 1;
                    segmentA.impulseOrder = index + 1;
                    segmentA.endTime = impulseGroup.impulse + 3;
                    lsegmentsResult.add(segmentA);
                    index++;

                    RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                    segment2.startTime = impulseGroup.impulse + 3;
                    segment2.color = 3;
                    segment2.colorOrder = index + 1;
                    segment2.impulseOrder = index + 1;
                    segment2.endTime = 0;
                    lsegmentsResult.add(segment2);
                    index++;

                    if (k == limpulses.size() - 1)
                        segment2.endTime = program.cycle;
                    else
                    {
                        ImpulseGroup impulseGroupNext = limpulses.get(k + 1);
                        // Color 3 is closed only by a following color 1 or 5 impulse; otherwise
                        // its end stays open for the rectify loop.
                        if (impulseGroupNext.color == 1 || impulseGroupNext.color == 5)
                        {
                          segment2.endTime = impulseGroupNext.impulse;                                
                        }
                    }
                }
                else
                {
                    // A color 2 impulse after another color 2 one keeps only its own open segment,
                    // which the rectify loop closes at the next start.
                    if (k > 0)
                    {
                        ImpulseGroup impulseGroupPrevious = limpulses.get(k - 1);
                        if (impulseGroupPrevious.color == 1 || impulseGroupPrevious.color == 5)
                        {
                            RTZ32_Distribution_Group_Segment segmentA = new RTZ32_Distribution_Group_Segment();
                            segmentA.startTime = impulseGroup.impulse;
                            segmentA.color = 2;
                            segmentA.colorOrder = index + 1;
                            segmentA.impulseOrder = index + 1;
                            segmentA.endTime = impulseGroup.impulse + 3;
                            lsegmentsResult.add(segmentA);
                            index++;

                            RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                            segment2.startTime = impulseGroup.impulse + 3;
                            segment2.color = 3;
                            segment2.colorOrder = index + 1;
                            segment2.impulseOrder = index + 1;
                            segment2.endTime = 0;
                            lsegmentsResult.add(segment2);
                            index++;


                            if (k == limpulses.size() - 1)
                                segment2.endTime = program.cycle;
                            else
                            {
                                ImpulseGroup impulseGroupNext = limpulses.get(k + 1);
                                if (impulseGroupNext.color == 1 || impulseGroupNext.color == 5)
                                {
                                    segment2.endTime = impulseGroupNext.impulse; 
                                }
                            }
                        }
                    }
                }
            }
        }
            
        
        /**
         * Se ordenan todos los segmentos
         */
        Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
        {

            @Override
            public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
            {
                if (o1.startTime < o2.startTime)
                    return -1;
                if (o1.startTime > o2.startTime)
                    return 1;
                return 0;
            }

        });
        
        // Closes the latest-starting segment at the cycle end; on an empty list this read throws,
        // which retractables catches.
        lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;
        
         
        /**
         * Si el primer segmento no comienza en cero se cubre el inicio del ciclo según el último segmento
         */         
        if (lsegmentsResult.get(0).startTime > 0)
        {
            // Unlike segments_type_31, a color 2 last entry of 3 seconds or more still gets color
            // 3 over [0, first start].
            RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult.get(lsegmentsResult.size() - 1);
            if (lastSegment.color == 2) // Se completan 3 segundos de ámbar a partir del inicio
            {
                if (lastSegment.getDuration() < 3)
                {
                    int dif = 3 - lastSegment.getDuration();

                    RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                    segment1.startTime = 0;
                    segment1.color = 2;
                    segment1.colorOrder = index + 1;
                    segment1.impulseOrder = index + 1;
                    segment1.endTime = dif;
                    lsegmentsResult.add(0, segment1);

                    RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(1);
                    if (segmentNext.color != 3)
                    {
                        RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                        segmentRed.startTime = dif;
                        segmentRed.color = 3;
                        segmentRed.colorOrder = index + 1;
                        segmentRed.impulseOrder = index + 1;
                        segmentRed.endTime = lsegmentsResult.get(2).startTime;

                        lsegmentsResult.add(1, segmentRed);
                    }
                }
                else
                {
                    RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                    segmentRed.startTime = 0;
                    segmentRed.color = 3;
                    segmentRed.colorOrder = index + 1;
                    segmentRed.impulseOrder = index + 1;
                    segmentRed.endTime = lsegmentsResult.get(0).startTime;
                    lsegmentsResult.add(0, segmentRed);
                }
            }
            else
            {             
                if (lastSegment.color == lsegmentsResult.get(0).color)
                    lsegmentsResult.get(0).startTime = 0;
                else {
            
                    RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                    segmentRed.startTime = 0;
                    segmentRed.color = lastSegment.color;
                    segmentRed.colorOrder = index + 1;
                    segmentRed.impulseOrder = index + 1;
                    segmentRed.endTime = lsegmentsResult.get(0).startTime;
                    lsegmentsResult.add(0, segmentRed);
                }
            }
        }
        
        /**
         * Se rectifican los tiempos
         */
        for (int k = 0; k < lsegmentsResult.size() - 1; k++)
        {
            RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
            RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(k + 1);
            
            // Open ends take the next entry's start. A color 3 entry followed by a color 2 one is
            // closed at that start and recolours it 3, so a color 2 entry that follows color 3 is
            // drawn as color 3.
            if (segment.endTime == 0)
            {
                segment.endTime = segmentNext.startTime;
            }
                
         
            if (segment.color == 3 && segmentNext.color == 2)
            {
                segment.endTime = segmentNext.startTime;
                segmentNext.color = segment.color;
            }
        }

        return lsegmentsResult;

    }    
    
  
    
    /**
     * Same layout as segments_type_1, with color 12 in place of color 3 and no end or
     * start-of-cycle step: the row is only sorted, so each entry keeps the end its case gave it.
     * Example: cycle 60 with 10 (color 1) and 40 (color 2) gives [0,10] 12, [10,40] 1, [40,43] 2,
     * [43,60] 12.
     */
    private List<RTZ32_Distribution_Group_Segment> segments_type_3(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
    {

        List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        
        int index = 0;
        if (limpulses.size() == 1)
        {
            RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
            segment1.startTime = 0;
            segment1.color = 1;
            segment1.colorOrder = index + 1;
            segment1.impulseOrder = index + 1;
            segment1.endTime = program.cycle;
            lsegmentsResult.add(segment1);
            index++;
        }
        else
        {
            if (limpulses.size() == 2)
            {
                ImpulseGroup impulseGroup1 = limpulses.get(0);
                ImpulseGroup impulseGroup2 = limpulses.get(1);


                switch (impulseGroup1.color)
                {

                    case 1:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 1:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 1;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                            }
                            case 2:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 1;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment1);
                                index++;


                                // Color 2 running past the cycle end wraps as in segments_type_1,
                                // with the filler in color 12.
                                if (impulseGroup2.impulse + 3 > program.cycle)
                                {
                                    int dif = (impulseGroup2.impulse + 3) - program.cycle;
                                    RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                    segment2.startTime = impulseGroup2.impulse;
                                    segment2.color = 2;
                                    segment2.colorOrder = index + 1;
                                    segment2.impulseOrder = index + 1;
                                    segment2.endTime = program.cycle;
                                    lsegmentsResult.add(segment2);
                                    index++;


                                    RTZ32_Distribution_Group_Segment segment21 = new RTZ32_Distribution_Group_Segment();
                                    segment21.startTime = 0;
                                    segment21.color = 2;
                                    segment21.colorOrder = index + 1;
                                    segment21.impulseOrder = index + 1;
                                    segment21.endTime = dif;
                                    lsegmentsResult.add(segment21);
                                    index++;

                                    RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                    segment3.startTime = dif;
                                    segment3.color = 12;
                                    segment3.colorOrder = index + 1;
                                    segment3.impulseOrder = index + 1;
                                    segment3.endTime = segment1.startTime;
                                    lsegmentsResult.add(segment3);
                                    index++;

                                    if (segment1.startTime == 0)
                                    {
                                        lsegmentsResult.remove(segment2);
                                        lsegmentsResult.remove(segment21);
                                        lsegmentsResult.remove(segment3);
                                    }
                                }
                                else
                                {
                                    if (impulseGroup2.impulse + 3 == program.cycle)
                                    {
                                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                        segment2.startTime = impulseGroup2.impulse;
                                        segment2.color = 2;
                                        segment2.colorOrder = index + 1;
                                        segment2.impulseOrder = index + 1;
                                        segment2.endTime = impulseGroup2.impulse + 3;
                                        lsegmentsResult.add(segment2);
                                        index++;

                                        RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                        segment3.startTime = 0;
                                        segment3.color = 12;
                                        segment3.colorOrder = index + 1;
                                        segment3.impulseOrder = index + 1;
                                        segment3.endTime = segment1.startTime;
                                        lsegmentsResult.add(segment3);
                                        index++;

                                        if (segment1.startTime == 0)
                                        {
                                            lsegmentsResult.remove(segment2);
                                            lsegmentsResult.remove(segment3);
                                        }
                                    }
                                    else
                                    {
                                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                        segment2.startTime = impulseGroup2.impulse;
                                        segment2.color = 2;
                                        segment2.colorOrder = index + 1;
                                        segment2.impulseOrder = index + 1;
                                        segment2.endTime = impulseGroup2.impulse + 3;
                                        lsegmentsResult.add(segment2);
                                        index++;

                                        RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                        segment3.startTime = impulseGroup2.impulse + 3;
                                        segment3.color = 12;
                                        segment3.colorOrder = index + 1;
                                        segment3.impulseOrder = index + 1;
                                        segment3.endTime = program.cycle;
                                        lsegmentsResult.add(segment3);
                                        index++;

                                        if (segment1.startTime > 0)
                                        {
                                            RTZ32_Distribution_Group_Segment segment4 = new RTZ32_Distribution_Group_Segment();
                                            segment4.startTime = 0;
                                            segment4.color = 12;
                                            segment4.colorOrder = index + 1;
                                            segment4.impulseOrder = index + 1;
                                            segment4.endTime = segment1.startTime;
                                            lsegmentsResult.add(segment4);
                                            index++;
                                        }
                                    }
                                }


                                break;
                            }
                        }
                        break;
                    }
                    case 2:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 1:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 2;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup1.impulse + 3;
                                lsegmentsResult.add(segment1);
                                index++;


                                RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                segment2.startTime = impulseGroup1.impulse + 3;
                                segment2.color = 12;
                                segment2.colorOrder = index + 1;
                                segment2.impulseOrder = index + 1;
                                segment2.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment2);
                                index++;


                                RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                segment3.startTime = impulseGroup2.impulse;
                                segment3.color = 1;
                                segment3.colorOrder = index + 1;
                                segment3.impulseOrder = index + 1;
                                segment3.endTime = program.cycle;
                                lsegmentsResult.add(segment3);
                                index++;

                                break;
                            }
                            case 2:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 1;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Se ordenan todos los segmentos
         */
        Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
        {

            @Override
            public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
            {
                if (o1.startTime < o2.startTime)
                    return -1;
                if (o1.startTime > o2.startTime)
                    return 1;
                return 0;
            }

        });
        

        return lsegmentsResult;

    }       

    
    /**
     * Builds a type 4 row from colors 1 and 12, with no 3-second step. A single impulse colors the
     * whole cycle with its own color, and two equal colors do the same. With 1 then 12: color 1
     * between them, then color 12 to the cycle end and again from 0 to the first impulse. With 12
     * then 1: color 12 between them and color 1 to the cycle end, with nothing placed before the
     * first impulse. Example: cycle 60 with 10 (1) and 40 (12) gives [0,10] 12, [10,40] 1, [40,60]
     * 12.
     */
    private List<RTZ32_Distribution_Group_Segment> segments_type_4(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
    {

        List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        
        int index = 0;
         
        
        if (limpulses.size() == 1)
        {
            ImpulseGroup impulseGroup1 = limpulses.get(0);
            RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
            segment1.startTime = 0;
            segment1.color = impulseGroup1.color;
            segment1.colorOrder = index + 1;
            segment1.impulseOrder = index + 1;
            segment1.endTime = program.cycle;
            lsegmentsResult.add(segment1);
            index++;
        }
        else
        {
            if (limpulses.size() == 2)
            {
                ImpulseGroup impulseGroup1 = limpulses.get(0);
                ImpulseGroup impulseGroup2 = limpulses.get(1);


                switch (impulseGroup1.color)
                {

                    case 1:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 1:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 1;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                            }
                            case 12:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 1;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment1);
                                index++;

                                RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                segment2.startTime = impulseGroup2.impulse;
                                segment2.color = 12;
                                segment2.colorOrder = index + 1;
                                segment2.impulseOrder = index + 1;
                                segment2.endTime = program.cycle;
                                lsegmentsResult.add(segment2);
                                index++;

                                if (segment1.startTime > 0)
                                {
                                    RTZ32_Distribution_Group_Segment segment4 = new RTZ32_Distribution_Group_Segment();
                                    segment4.startTime = 0;
                                    segment4.color = 12;
                                    segment4.colorOrder = index + 1;
                                    segment4.impulseOrder = index + 1;
                                    segment4.endTime = segment1.startTime;
                                    lsegmentsResult.add(segment4);
                                    index++;
                                }


                                break;
                            }
                        }
                        break;
                    }
                    case 12:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 1:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 12;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment1);
                                index++;

                                RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                segment3.startTime = impulseGroup2.impulse;
                                segment3.color = 1;
                                segment3.colorOrder = index + 1;
                                segment3.impulseOrder = index + 1;
                                segment3.endTime = program.cycle;
                                lsegmentsResult.add(segment3);
                                index++;

                                break;
                            }
                            case 12:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 12;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }


        /**
         * Se ordenan todos los segmentos
         */
        Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
        {

            @Override
            public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
            {
                if (o1.startTime < o2.startTime)
                    return -1;
                if (o1.startTime > o2.startTime)
                    return 1;
                return 0;
            }

        });
        

        return lsegmentsResult;

    } 
    

    /**
     * Builds a type 5 row; position 0 is color 11 and position 1 color 2. One impulse, or two of
     * the same color, give color 11 over the whole cycle. With 2 then 11: 3 seconds of color 2,
     * color 3 up to the second impulse, then color 11 to the end. With 11 then 2 it follows
     * segments_type_1 with 11 in place of 1, including the wrap of color 2 past the cycle end.
     * Example: cycle 60 with 10 (11) and 40 (2) gives [0,10] 3, [10,40] 11, [40,43] 2, [43,60] 3.
     */
    private List<RTZ32_Distribution_Group_Segment> segments_type_5(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
    {

        List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        
        int index = 0;
         
        
        if (limpulses.size() == 1)
        {
            RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
            segment1.startTime = 0;
            segment1.color = 11;
            segment1.colorOrder = index + 1;
            segment1.impulseOrder = index + 1;
            segment1.endTime = program.cycle;
            lsegmentsResult.add(segment1);
            index++;
        }
        else
        {
            if (limpulses.size() == 2)
            {
                ImpulseGroup impulseGroup1 = limpulses.get(0);
                ImpulseGroup impulseGroup2 = limpulses.get(1);


                switch (impulseGroup1.color)
                {

                    case 2:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 2:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 11;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                            }
                            case 11:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 2;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup1.impulse + 3;
                                lsegmentsResult.add(segment1);
                                index++;

                                RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                segment2.startTime = impulseGroup1.impulse + 3;
                                segment2.color = 3;
                                segment2.colorOrder = index + 1;
                                segment2.impulseOrder = index + 1;
                                segment2.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment2);
                                index++;

                                RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                segment3.startTime = impulseGroup2.impulse;
                                segment3.color = 11;
                                segment3.colorOrder = index + 1;
                                segment3.impulseOrder = index + 1;
                                segment3.endTime = program.cycle;
                                lsegmentsResult.add(segment3);
                                index++;

                                break;
                            }
                        }
                        break;
                    }
                    case 11:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 2:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 11;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment1);
                                index++;


                                if(impulseGroup2.impulse + 3 > program.cycle)
                                {
                                    int dif = (impulseGroup2.impulse + 3) - program.cycle;
                                    RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                    segment2.startTime = impulseGroup2.impulse;
                                    segment2.color = 2;
                                    segment2.colorOrder = index + 1;
                                    segment2.impulseOrder = index + 1;
                                    segment2.endTime = program.cycle;
                                    lsegmentsResult.add(segment2);
                                    index++;


                                    RTZ32_Distribution_Group_Segment segment21 = new RTZ32_Distribution_Group_Segment();
                                    segment21.startTime = 0;
                                    segment21.color = 2;
                                    segment21.colorOrder = index + 1;
                                    segment21.impulseOrder = index + 1;
                                    segment21.endTime = dif;
                                    lsegmentsResult.add(segment21);
                                    index++;

                                    RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                    segment3.startTime = dif;
                                    segment3.color = 3;
                                    segment3.colorOrder = index + 1;
                                    segment3.impulseOrder = index + 1;
                                    segment3.endTime = segment1.startTime;
                                    lsegmentsResult.add(segment3);
                                    index++;

                                    if (segment1.startTime == 0)
                                    {
                                        lsegmentsResult.remove(segment2);
                                        lsegmentsResult.remove(segment21);
                                        lsegmentsResult.remove(segment3);
                                    }
                                }
                                else
                                {
                                    if (impulseGroup2.impulse + 3 == program.cycle)
                                    {
                                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                        segment2.startTime = impulseGroup2.impulse;
                                        segment2.color = 2;
                                        segment2.colorOrder = index + 1;
                                        segment2.impulseOrder = index + 1;
                                        segment2.endTime = impulseGroup2.impulse + 3;
                                        lsegmentsResult.add(segment2);
                                        index++;


                                        RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                        segment3.startTime = 0;
                                        segment3.color = 3;
                                        segment3.colorOrder = index + 1;
                                        segment3.impulseOrder = index + 1;
                                        segment3.endTime = segment1.startTime;
                                        lsegmentsResult.add(segment3);
                                        index++;

                                        if (segment1.startTime == 0)
                                        {
                                            lsegmentsResult.remove(segment2);
                                            lsegmentsResult.remove(segment3);
                                        } 
                                    }
                                    else
                                    {
                                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                        segment2.startTime = impulseGroup2.impulse;
                                        segment2.color = 2;
                                        segment2.colorOrder = index + 1;
                                        segment2.impulseOrder = index + 1;
                                        segment2.endTime = impulseGroup2.impulse + 3;
                                        lsegmentsResult.add(segment2);
                                        index++;
        
        
        
        
                                        RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                        segment3.startTime = impulseGroup2.impulse + 3;
                                        segment3.color = 3;
                                        segment3.colorOrder = index + 1;
                                        segment3.impulseOrder = index + 1;
                                        segment3.endTime = program.cycle;
                                        lsegmentsResult.add(segment3);
                                        index++;
        
                                        if (segment1.startTime > 0)
                                        {
                                            RTZ32_Distribution_Group_Segment segment4 = new RTZ32_Distribution_Group_Segment();
                                            segment4.startTime = 0;
                                            segment4.color = 3;
                                            segment4.colorOrder = index + 1;
                                            segment4.impulseOrder = index + 1;
                                            segment4.endTime = segment1.startTime;
                                            lsegmentsResult.add(segment4);
                                            index++;
                       
                                        }
                                    }
                                }

                                break;
                            }
                            case 11:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 11;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;

                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }


        /**
         * Se ordenan todos los segmentos
         */
        Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
        {

            @Override
            public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
            {
                if (o1.startTime < o2.startTime)
                    return -1;
                if (o1.startTime > o2.startTime)
                    return 1;
                return 0;
            }

        });
        

        return lsegmentsResult;

    } 
    
  
    /**
     * Builds a type 6 row with color 4 as the main color. One impulse, or two equal ones, give
     * color 4 over the cycle. With 2 then 4: 3 seconds of color 2, then color 3, then color 4.
     * With 4 then 2 it mirrors segments_type_1 with 4 in place of 1. Example: cycle 60 with 5 (2)
     * and 20 (4) gives [5,8] 2, [8,20] 3, [20,60] 4, with nothing before 5.
     */
    private List<RTZ32_Distribution_Group_Segment> segments_type_6(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
    {

      List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        
        int index = 0;
        
        if (limpulses.size() == 1)
        {
            RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
            segment1.startTime = 0;
            segment1.color = 4;
            segment1.colorOrder = index + 1;
            segment1.impulseOrder = index + 1;
            segment1.endTime = program.cycle;
            lsegmentsResult.add(segment1);
            index++;
        }
        else
        {
            if (limpulses.size() == 2)
            {
                ImpulseGroup impulseGroup1 = limpulses.get(0);
                ImpulseGroup impulseGroup2 = limpulses.get(1);

                switch (impulseGroup1.color)
                {
                    case 2:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 2:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 4;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                            }
                            case 4:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 2;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup1.impulse + 3;
                                lsegmentsResult.add(segment1);
                                index++;

                                RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                segment2.startTime = impulseGroup1.impulse + 3;
                                segment2.color = 3;
                                segment2.colorOrder = index + 1;
                                segment2.impulseOrder = index + 1;
                                segment2.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment2);
                                index++;

                                RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                segment3.startTime = impulseGroup2.impulse;
                                segment3.color = 4;
                                segment3.colorOrder = index + 1;
                                segment3.impulseOrder = index + 1;
                                segment3.endTime = program.cycle;
                                lsegmentsResult.add(segment3);
                                index++;

                                break;
                            }
                        }
                        break;
                    }
                    case 4:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 2:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 4;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment1);
                                index++;

                                if(impulseGroup2.impulse + 3 > program.cycle)
                                {
                                    int dif = (impulseGroup2.impulse + 3) - program.cycle;
                                    RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                    segment2.startTime = impulseGroup2.impulse;
                                    segment2.color = 2;
                                    segment2.colorOrder = index + 1;
                                    segment2.impulseOrder = index + 1;
                                    segment2.endTime = program.cycle;
                                    lsegmentsResult.add(segment2);
                                    index++;

                                    RTZ32_Distribution_Group_Segment segment21 = new RTZ32_Distribution_Group_Segment();
                                    segment21.startTime = 0;
                                    segment21.color = 2;
                                    segment21.colorOrder = index + 1;
                                    segment21.impulseOrder = index + 1;
                                    segment21.endTime = dif;
                                    lsegmentsResult.add(segment21);
                                    index++;

                                    RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                    segment3.startTime = dif;
                                    segment3.color = 3;
                                    segment3.colorOrder = index + 1;
                                    segment3.impulseOrder = index + 1;
                                    segment3.endTime = segment1.startTime;
                                    lsegmentsResult.add(segment3);
                                    index++;

                                    if (segment1.startTime == 0)
                                    {
                                        lsegmentsResult.remove(segment2);
                                        lsegmentsResult.remove(segment21);
                                        lsegmentsResult.remove(segment3);
                                    }
                                }
                                else
                                {

                                    if (impulseGroup2.impulse + 3 == program.cycle)
                                    {
                                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                        segment2.startTime = impulseGroup2.impulse;
                                        segment2.color = 2;
                                        segment2.colorOrder = index + 1;
                                        segment2.impulseOrder = index + 1;
                                        segment2.endTime = impulseGroup2.impulse + 3;
                                        lsegmentsResult.add(segment2);
                                        index++;


                                        RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                        segment3.startTime = 0;
                                        segment3.color = 3;
                                        segment3.colorOrder = index + 1;
                                        segment3.impulseOrder = index + 1;
                                        segment3.endTime = segment1.startTime;
                                        lsegmentsResult.add(segment3);
                                        index++;

                                        if (segment1.startTime == 0)
                                        {
                                            lsegmentsResult.remove(segment2);
                                            lsegmentsResult.remove(segment3);
                                        } 
                                    }
                                    else
                                    {

                                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                        segment2.startTime = impulseGroup2.impulse;
                                        segment2.color = 2;
                                        segment2.colorOrder = index + 1;
                                        segment2.impulseOrder = index + 1;
                                        segment2.endTime = impulseGroup2.impulse + 3;
                                        lsegmentsResult.add(segment2);
                                        index++;
       
                                        RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                        segment3.startTime = impulseGroup2.impulse + 3;
                                        segment3.color = 3;
                                        segment3.colorOrder = index + 1;
                                        segment3.impulseOrder = index + 1;
                                        segment3.endTime = program.cycle;
                                        lsegmentsResult.add(segment3);
                                        index++;
       
                               

                                        if (segment1.startTime > 0)
                                        {
                                            RTZ32_Distribution_Group_Segment segment4 = new RTZ32_Distribution_Group_Segment();
                                            segment4.startTime = 0;
                                            segment4.color = 3;
                                            segment4.colorOrder = index + 1;
                                            segment4.impulseOrder = index + 1;
                                            segment4.endTime = segment1.startTime;
                                            lsegmentsResult.add(segment4);
                                            index++;
                                        }
                                    }
                                }
                                break;
                            }
                            case 4:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 4;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }


        /**
         * Se ordenan todos los segmentos
         */
        Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
        {

            @Override
            public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
            {
                if (o1.startTime < o2.startTime)
                    return -1;
                if (o1.startTime > o2.startTime)
                    return 1;
                return 0;
            }

        });
        

        return lsegmentsResult;

    }
       

    /**
     * Builds a type 7 row from colors 11 and 0, with no 3-second step. One impulse colors the
     * whole cycle with its own color, and two equal colors likewise. With 0 then 11: color 0
     * between them and color 11 to the end, with nothing before the first. With 11 then 0: color
     * 11 between them, then color 0 to the end and from 0 to the first impulse. Example: cycle 60
     * with 10 (11) and 40 (0) gives [0,10] 0, [10,40] 11, [40,60] 0.
     */
    private List<RTZ32_Distribution_Group_Segment> segments_type_7(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
    {

        List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        
        int index = 0;
        
        if (limpulses.size() == 1)
        {
            ImpulseGroup impulseGroup1 = limpulses.get(0);
            RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
            segment1.startTime = 0;
            segment1.color = impulseGroup1.color;
            segment1.colorOrder = index + 1;
            segment1.impulseOrder = index + 1;
            segment1.endTime = program.cycle;
            lsegmentsResult.add(segment1);
            index++;
        }
        else
        {
            if (limpulses.size() == 2)
            {
                ImpulseGroup impulseGroup1 = limpulses.get(0);
                ImpulseGroup impulseGroup2 = limpulses.get(1);
               
                
                switch (impulseGroup1.color)
                {
                    case 0:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 0:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 0;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                            }
                            case 11:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 0;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment1);
                                index++;

                                RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                segment3.startTime = impulseGroup2.impulse;
                                segment3.color = 11;
                                segment3.colorOrder = index + 1;
                                segment3.impulseOrder = index + 1;
                                segment3.endTime = program.cycle;
                                lsegmentsResult.add(segment3);
                                index++;
                                break;
                            }
                        }
                        break;
                    }
                    case 11:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 0:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 11;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment1);
                                index++;

                                RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                segment2.startTime = impulseGroup2.impulse;
                                segment2.color = 0;
                                segment2.colorOrder = index + 1;
                                segment2.impulseOrder = index + 1;
                                segment2.endTime = program.cycle;
                                lsegmentsResult.add(segment2);
                                index++;

                                if(segment1.startTime > 0)
                                {
                                    RTZ32_Distribution_Group_Segment segment4 = new RTZ32_Distribution_Group_Segment();
                                    segment4.startTime = 0;
                                    segment4.color = 0;
                                    segment4.colorOrder = index + 1;
                                    segment4.impulseOrder = index + 1;
                                    segment4.endTime = segment1.startTime;
                                    lsegmentsResult.add(segment4);
                                    index++;
                                }
                                break;
                            }
                            case 11:
                            {                              
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 11;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                             }
                        }
                        break;
                    }
                }                      
            }
        }

        /**
         * Se ordenan todos los segmentos
         */
        Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
        {

            @Override
            public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
            {
                if (o1.startTime < o2.startTime)
                    return -1;
                if (o1.startTime > o2.startTime)
                    return 1;
                return 0;
            }

        });
        

        return lsegmentsResult;

    }       
    
    
    /**
     * Same shape as segments_type_1 with color 15 in place of color 2, plus a start-of-cycle step
     * keyed on color 15. Two color 15 impulses give color 1 over the whole cycle. Example: cycle
     * 60 with 10 (1) and 40 (15) gives [0,10] 3, [10,40] 1, [40,43] 15, [43,60] 3.
     */
    private List<RTZ32_Distribution_Group_Segment> segments_type_21(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
    {

        List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        
        int index = 0;
        
        if (limpulses.size() == 1)
        {
            RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
            segment1.startTime = 0;
            segment1.color = 1;
            segment1.colorOrder = index + 1;
            segment1.impulseOrder = index + 1;
            segment1.endTime = program.cycle;
            lsegmentsResult.add(segment1);
            index++;
        }
        else
        {
            if (limpulses.size() == 2)
            {
                ImpulseGroup impulseGroup1 = limpulses.get(0);
                ImpulseGroup impulseGroup2 = limpulses.get(1);

                switch (impulseGroup1.color)
                {
                    case 1:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 1:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 1;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                            }
                            case 15:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 1;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment1);
                                index++;


                                // A color 15 run past the cycle end wraps to 0 as in
                                // segments_type_1. Example: cycle 60 with 10 and 58 gives [58,60]
                                // and [0,1] color 15, then [1,10] color 3.
                                if(impulseGroup2.impulse + 3 > program.cycle)
                                {
                                    int dif = (impulseGroup2.impulse + 3) - program.cycle;
                                    RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                    segment2.startTime = impulseGroup2.impulse;
                                    segment2.color = 15;
                                    segment2.colorOrder = index + 1;
                                    segment2.impulseOrder = index + 1;
                                    segment2.endTime = program.cycle;
                                    lsegmentsResult.add(segment2);
                                    index++;


                                    RTZ32_Distribution_Group_Segment segment21 = new RTZ32_Distribution_Group_Segment();
                                    segment21.startTime = 0;
                                    segment21.color = 15;
                                    segment21.colorOrder = index + 1;
                                    segment21.impulseOrder = index + 1;
                                    segment21.endTime = dif;
                                    lsegmentsResult.add(segment21);
                                    index++;

                                    RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                    segment3.startTime = dif;
                                    segment3.color = 3;
                                    segment3.colorOrder = index + 1;
                                    segment3.impulseOrder = index + 1;
                                    segment3.endTime = segment1.startTime;
                                    lsegmentsResult.add(segment3);
                                    index++;

                                    if (segment1.startTime == 0)
                                    {
                                        lsegmentsResult.remove(segment2);
                                        lsegmentsResult.remove(segment21);
                                        lsegmentsResult.remove(segment3);
                                    }  
                                }
                                else
                                {
                                    if (impulseGroup2.impulse + 3 == program.cycle)
                                    {
                                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                        segment2.startTime = impulseGroup2.impulse;
                                        segment2.color = 15;
                                        segment2.colorOrder = index + 1;
                                        segment2.impulseOrder = index + 1;
                                        segment2.endTime = impulseGroup2.impulse + 3;
                                        lsegmentsResult.add(segment2);
                                        index++;


                                        RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                        segment3.startTime = 0;
                                        segment3.color = 3;
                                        segment3.colorOrder = index + 1;
                                        segment3.impulseOrder = index + 1;
                                        segment3.endTime = segment1.startTime;
                                        lsegmentsResult.add(segment3);
                                        index++;

                                        if (segment1.startTime == 0)
                                        {
                                            lsegmentsResult.remove(segment2);
                                            lsegmentsResult.remove(segment3);
                                        } 
                                    }
                                    else
                                    {
                                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                        segment2.startTime = impulseGroup2.impulse;
                                        segment2.color = 15;
                                        segment2.colorOrder = index + 1;
                                        segment2.impulseOrder = index + 1;
                                        segment2.endTime = impulseGroup2.impulse + 3;
                                        lsegmentsResult.add(segment2);
                                        index++;
        
        
        
        
                                        RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                        segment3.startTime = impulseGroup2.impulse + 3;
                                        segment3.color = 3;
                                        segment3.colorOrder = index + 1;
                                        segment3.impulseOrder = index + 1;
                                        segment3.endTime = program.cycle;
                                        lsegmentsResult.add(segment3);
                                        index++;
        
        
                               

                                        if (segment1.startTime > 0)
                                        {
                                            RTZ32_Distribution_Group_Segment segment4 = new RTZ32_Distribution_Group_Segment();
                                            segment4.startTime = 0;
                                            segment4.color = 3;
                                            segment4.colorOrder = index + 1;
                                            segment4.impulseOrder = index + 1;
                                            segment4.endTime = segment1.startTime;
                                            lsegmentsResult.add(segment4);
                                            index++;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 15:
                    {
                        switch (impulseGroup2.color)
                        {
                            case 1:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup1.impulse;
                                segment1.color = 15;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup1.impulse + 3;
                                lsegmentsResult.add(segment1);
                                index++;

                                RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                segment2.startTime = impulseGroup1.impulse + 3;
                                segment2.color = 3;
                                segment2.colorOrder = index + 1;
                                segment2.impulseOrder = index + 1;
                                segment2.endTime = impulseGroup2.impulse;
                                lsegmentsResult.add(segment2);
                                index++;

                                RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                                segment3.startTime = impulseGroup2.impulse;
                                segment3.color = 1;
                                segment3.colorOrder = index + 1;
                                segment3.impulseOrder = index + 1;
                                segment3.endTime = program.cycle;
                                lsegmentsResult.add(segment3);
                                index++;

                                break;
                            }
                            case 15:
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = 0;
                                segment1.color = 1;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = program.cycle;
                                lsegmentsResult.add(segment1);
                                index++;
                                break;
                            }
                        }
                        break;
                    }
                }        
            }
        }

        /**
         * Se ordenan todos los segmentos
         */
        Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
        {

            @Override
            public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
            {
                if (o1.startTime < o2.startTime)
                    return -1;
                if (o1.startTime > o2.startTime)
                    return 1;
                return 0;
            }

        });
        
        // Closes the latest-starting segment at the cycle end; an empty list throws here, which
        // retractables catches.
        lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;
        
         
        /**
         * Si el primer segmento no comienza en cero se cubre el inicio del ciclo según el último segmento
         */         
        if (lsegmentsResult.get(0).startTime > 0)
        {
            // A color 15 last entry of 3 seconds or more gets color 3 over [0, first start], as
            // color 2 does in segments_type_1.
            RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult.get(lsegmentsResult.size() - 1);
            if (lastSegment.color == 15) // Se completan 3 segundos a partir del inicio
            {
                if (lastSegment.getDuration() < 3)
                {
                    int dif = 3 - lastSegment.getDuration();

                    RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                    segment1.startTime = 0;
                    segment1.color = 15;
                    segment1.colorOrder = index + 1;
                    segment1.impulseOrder = index + 1;
                    segment1.endTime = dif;
                    lsegmentsResult.add(0, segment1);

                    RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(1);
                    if (segmentNext.color != 3)
                    {
                        RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                        segmentRed.startTime = dif;
                        segmentRed.color = 3;
                        segmentRed.colorOrder = index + 1;
                        segmentRed.impulseOrder = index + 1;
                        segmentRed.endTime = lsegmentsResult.get(2).startTime;

                        lsegmentsResult.add(1, segmentRed);
                    }
 
                }
                else
                {
                    RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                    segmentRed.startTime = 0;
                    segmentRed.color = 3;
                    segmentRed.colorOrder = index + 1;
                    segmentRed.impulseOrder = index + 1;
                    segmentRed.endTime = lsegmentsResult.get(0).startTime;

                    lsegmentsResult.add(0, segmentRed);

                }
            }
            else
            {             
                if (lastSegment.color == lsegmentsResult.get(0).color)
                    lsegmentsResult.get(0).startTime = 0;
                else {
            
                    RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                    segmentRed.startTime = 0;
                    segmentRed.color = lastSegment.color;
                    segmentRed.colorOrder = index + 1;
                    segmentRed.impulseOrder = index + 1;
                    segmentRed.endTime = lsegmentsResult.get(0).startTime;
                    lsegmentsResult.add(0, segmentRed);
          
                }
            }
        }
                
        return  lsegmentsResult;

    } 
    
    /**
     * Builds the row for types 30 and 40, whose impulses alternate color 1 and color 4. With every
     * retractable hidden it returns one color 3 segment over the whole cycle. Otherwise each color
     * 1 impulse at t is preceded by 9 seconds of color 10 from t - 12 and by color 14 from t - 3
     * to t, and opens a color 1 segment. Each later color 4 impulse closes the previous segment,
     * adds 3 seconds of color 4 and opens color 3. Example: cycle 100 with 20 (1) and 50 (4) gives
     * [8,17] 10, [17,20] 14, [20,50] 1, [50,53] 4, [53,100] 3, and the start-of-cycle step adds
     * [0,8] 3.
     */
    private List<RTZ32_Distribution_Group_Segment> segments_type_30(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses, boolean todasOcultas)
    {

        List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        
        if (todasOcultas)
        {
            RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
            segment1.startTime = 0;
            segment1.color = 3;
            segment1.colorOrder = 1;
            segment1.impulseOrder = 1;
            segment1.endTime = program.cycle;
            lsegmentsResult.add(segment1);

            return  lsegmentsResult;

        }
        
        int index = 0;
        
        for (int k = 0; k < limpulses.size(); k++)
        {
            ImpulseGroup impulseGroup = limpulses.get(k);

            if(impulseGroup.color == 1)
            {
                // t - 12 starts the 12-second lead-in before color 1; when it would begin before
                // 0, the lead-in wraps. Example with cycle 100: t = 5 gives [0,2] 10, [2,5] 14 and
                // [93,100] 10. t = 1 puts color 10 at [89,98] and color 14 from 98 with end 1;
                // when that entry sorts last, the end step below gives it the cycle as its end.
                int start1 = impulseGroup.impulse - 12;
                if (start1 >= 0)
                {
                    int start2 = start1 + 9;

                    RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                    segment1.startTime = start1;
                    segment1.color = 10;
                    segment1.colorOrder = index + 1;
                    segment1.impulseOrder = index + 1;
                    segment1.endTime =  start2;
                    lsegmentsResult.add(segment1);
                    index++;

                    RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                    segment2.startTime = start2;
                    segment2.color = 14;
                    segment2.colorOrder = index + 1;
                    segment2.impulseOrder = index + 1;
                    segment2.endTime = impulseGroup.impulse;
                    lsegmentsResult.add(segment2);
                    index++;


                    RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                    segment3.startTime = impulseGroup.impulse;
                    segment3.color = 1;
                    segment3.colorOrder = index + 1;
                    segment3.impulseOrder = index + 1;
                    segment3.endTime = 0;
                    lsegmentsResult.add(segment3);
                    index++;
                }  
                else
                {
                    if (start1 < 0)
                    {
                        int start2 = start1 + 9;

                        if (start2 >= 0)
                        {
                            RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                            segment1.startTime = 0;
                            segment1.color = 10;
                            segment1.colorOrder = index + 1;
                            segment1.impulseOrder = index + 1;
                            segment1.endTime =  start2;
                            lsegmentsResult.add(segment1);
                            index++;

                            RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                            segment2.startTime = start2;
                            segment2.color = 14;
                            segment2.colorOrder = index + 1;
                            segment2.impulseOrder = index + 1;
                            segment2.endTime = impulseGroup.impulse;
                            lsegmentsResult.add(segment2);
                            index++;


                            RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                            segment3.startTime = impulseGroup.impulse;
                            segment3.color = 1;
                            segment3.colorOrder = index + 1;
                            segment3.impulseOrder = index + 1;
                            segment3.endTime = 0;
                            lsegmentsResult.add(segment3);
                            index++;

                            RTZ32_Distribution_Group_Segment segment4 = new RTZ32_Distribution_Group_Segment();
                            // The wrapped part of the lead-in fills the last 12 - t seconds of the
                            // cycle; for t = 5 and cycle 100 that is [93,100].
                            segment4.startTime = program.cycle + start1;
                            segment4.color = 10;
                            segment4.colorOrder = index + 1;
                            segment4.impulseOrder = index + 1;
                            segment4.endTime =  program.cycle;
                            lsegmentsResult.add(segment4);
                            index++;
                        }
                        else
                        {
                            RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                            segment1.startTime = program.cycle + start1;
                            segment1.color = 10;
                            segment1.colorOrder = index + 1;
                            segment1.impulseOrder = index + 1;
                            // When even t - 3 is below 0, both lead-in parts are placed from cycle
                            // + t - 12.
                            segment1.endTime =  segment1.startTime + 9;
                            lsegmentsResult.add(segment1);
                            index++;

                            RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                            segment2.startTime = segment1.startTime + 9;
                            segment2.color = 14;
                            segment2.colorOrder = index + 1;
                            segment2.impulseOrder = index + 1;
                            segment2.endTime = impulseGroup.impulse;
                            lsegmentsResult.add(segment2);
                            index++;


                            RTZ32_Distribution_Group_Segment segment3 = new RTZ32_Distribution_Group_Segment();
                            segment3.startTime = impulseGroup.impulse;
                            segment3.color = 1;
                            segment3.colorOrder = index + 1;
                            segment3.impulseOrder = index + 1;
                            segment3.endTime = 0;
                            lsegmentsResult.add(segment3);
                            index++;

                        }                            
                    }
                }

            }
            else
            {
                if(impulseGroup.color == 4)
                {

                    // A color 4 impulse in first place adds only a color 3 placeholder [0,0],
                    // whose end retractables later fills from the next start. A later color 4
                    // impulse instead closes whatever segment was appended last at its own time.
                    if (k == 0)
                    {
                        RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                        segment1.startTime = 0;
                        segment1.color = 3;
                        segment1.colorOrder = index + 1;
                        segment1.impulseOrder = index + 1;
                        segment1.endTime = 0;
                        lsegmentsResult.add(segment1);
                        index++;
                    }
                    else
                    {
                        RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                        segment1.startTime = impulseGroup.impulse;
                        segment1.color = 4;
                        segment1.colorOrder = index + 1;
                        segment1.impulseOrder = index + 1;
                        segment1.endTime = impulseGroup.impulse + 3;
                        if (lsegmentsResult.size() > 0)
                           lsegmentsResult.get(lsegmentsResult.size() -1).endTime = impulseGroup.impulse;
                        
                        lsegmentsResult.add(segment1);
                        index++;


                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                        segment2.startTime =  impulseGroup.impulse + 3;
                        segment2.color = 3;
                        segment2.colorOrder = index + 1;
                        segment2.impulseOrder = index + 1;
                        segment2.endTime = 0;
                        // Color 3 runs to the cycle end when this is the last impulse; otherwise
                        // its end stays open for retractables to fill.
                        if (k == limpulses.size() - 1)
                           segment2.endTime = program.cycle;


                        lsegmentsResult.add(segment2);
                        index++;
                    }
                }                    
            }

        }

        /**
         * Se ordenan todos los segmentos
         */
        Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
        {

            @Override
            public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
            {
                if (o1.startTime < o2.startTime)
                    return -1;
                if (o1.startTime > o2.startTime)
                    return 1;
                return 0;
            }

        });
        
        // Closes the latest-starting segment at the cycle end, whatever end it had before.
        lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;
        
         
        /**
         * Si el primer segmento no comienza en cero se cubre el inicio del ciclo según el último segmento
         */         
        if (lsegmentsResult.get(0).startTime > 0)
        {
            // Unlike segments_type_1, a color 4 last entry of 3 seconds or more leaves [0, first
            // start] uncovered.
            RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult.get(lsegmentsResult.size() - 1);
            if (lastSegment.color == 4) // Se completan 3 segundos a partir del inicio
            {
                if (lastSegment.getDuration() < 3)
                {
                    int dif = 3 - lastSegment.getDuration();

                    RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                    segment1.startTime = 0;
                    segment1.color = 4;
                    segment1.colorOrder = index + 1;
                    segment1.impulseOrder = index + 1;
                    segment1.endTime = dif;
                    lsegmentsResult.add(0, segment1);

                    RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(1);
                    if (segmentNext.color != 3)
                    {
                        RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                        segmentRed.startTime = dif;
                        segmentRed.color = 3;
                        segmentRed.colorOrder = index + 1;
                        segmentRed.impulseOrder = index + 1;
                        segmentRed.endTime = lsegmentsResult.get(2).startTime;

                        lsegmentsResult.add(1, segmentRed);
                    }
 
                }
            }
            else
            {             
                if (lastSegment.color == lsegmentsResult.get(0).color)
                    lsegmentsResult.get(0).startTime = 0;
                else {
            
                    RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                    segmentRed.startTime = 0;
                    segmentRed.color = lastSegment.color;
                    segmentRed.colorOrder = index + 1;
                    segmentRed.impulseOrder = index + 1;
                    segmentRed.endTime = lsegmentsResult.get(0).startTime;
                    lsegmentsResult.add(0, segmentRed);
                }
            }
        }
        
        /**
         * Se rectifican los colores
         */
        for (int k = 0; k < lsegmentsResult.size() - 1; k++)
        {
            // A color 4 entry right after a color 3 entry in the list becomes color 3; its times
            // are not changed.
            RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
            RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(k + 1);
            
         
            if (segment.color == 3 && segmentNext.color == 4)
            {
                segmentNext.color = segment.color;
            }
        }
        
        
        

        return lsegmentsResult;

    }
    
    /**
     * Same steps as segments_type_2; for type 32 the positions map to colors 1, 2, 5, 1, 2, 5.
     * Example with cycle 100 and only color 1 and 2 impulses at 10, 30, 60 and 80: color 1 [10,30]
     * and [60,80], 3 seconds of color 2 at 30 and 80, color 3 [33,60] and [83,100], and [0,10]
     * color 3 from the start-of-cycle step.
     */
    private List<RTZ32_Distribution_Group_Segment> segments_type_32(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
    {

      List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        
        int index = 0;
        
        for (int k = 0; k < limpulses.size(); k++)
        {
            ImpulseGroup impulseGroup = limpulses.get(k);

            RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
            segment1.startTime = impulseGroup.impulse;
            segment1.color = impulseGroup.color;
            segment1.colorOrder = index + 1;
            segment1.impulseOrder = index + 1;
            segment1.endTime = 0;
            lsegmentsResult.add(segment1);
            index++;
                                    
            if (impulseGroup.color == 2)
            {
                if (k == 0)
                {
                    RTZ32_Distribution_Group_Segment segmentA = new RTZ32_Distribution_Group_Segment();
                    segmentA.startTime = impulseGroup.impulse;
                    segmentA.color = 2;
                    segmentA.colorOrder = index + 1;
                    segmentA.impulseOrder = index + 1;
                    segmentA.endTime = impulseGroup.impulse + 3;
                    lsegmentsResult.add(segmentA);
                    index++;

                    RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                    segment2.startTime = impulseGroup.impulse + 3;
                    segment2.color = 3;
                    segment2.colorOrder = index + 1;
                    segment2.impulseOrder = index + 1;
                    segment2.endTime = 0;
                    lsegmentsResult.add(segment2);
                    index++;

                    if (k == limpulses.size() - 1)
                        segment2.endTime = program.cycle;
                    else
                    {
                        ImpulseGroup impulseGroupNext = limpulses.get(k + 1);
                        // Color 3 is closed only by a following color 1 or 5 impulse; otherwise
                        // the rectify loop closes it at the next start.
                        if (impulseGroupNext.color == 1 || impulseGroupNext.color == 5)
                        {
                          segment2.endTime = impulseGroupNext.impulse;                                
                        }
                    }
                }
                else
                {
                    if (k > 0)
                    {
                        ImpulseGroup impulseGroupPrevious = limpulses.get(k - 1);
                        if (impulseGroupPrevious.color == 1 || impulseGroupPrevious.color == 5)
                        {
                            RTZ32_Distribution_Group_Segment segmentA = new RTZ32_Distribution_Group_Segment();
                            segmentA.startTime = impulseGroup.impulse;
                            segmentA.color = 2;
                            segmentA.colorOrder = index + 1;
                            segmentA.impulseOrder = index + 1;
                            segmentA.endTime = impulseGroup.impulse + 3;
                            lsegmentsResult.add(segmentA);
                            index++;

                            RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                            segment2.startTime = impulseGroup.impulse + 3;
                            segment2.color = 3;
                            segment2.colorOrder = index + 1;
                            segment2.impulseOrder = index + 1;
                            segment2.endTime = 0;
                            lsegmentsResult.add(segment2);
                            index++;


                            if (k == limpulses.size() - 1)
                                segment2.endTime = program.cycle;
                            else
                            {
                                ImpulseGroup impulseGroupNext = limpulses.get(k + 1);
                                if (impulseGroupNext.color == 1 || impulseGroupNext.color == 5)
                                {
                                    segment2.endTime = impulseGroupNext.impulse; 
                                }
                            }
                        }
                    }
                }
            }
        }
            
        
        /**
         * Se ordenan todos los segmentos
         */
        Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
        {

            @Override
            public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
            {
                if (o1.startTime < o2.startTime)
                    return -1;
                if (o1.startTime > o2.startTime)
                    return 1;
                return 0;
            }

        });
        
        // Closes the latest-starting segment at the cycle end; an empty list throws here, which
        // retractables catches.
        lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;
        
         
        /**
         * Si el primer segmento no comienza en cero se cubre el inicio del ciclo según el último segmento
         */         
        if (lsegmentsResult.get(0).startTime > 0)
        {
            // Unlike segments_type_31, a color 2 last entry of 3 seconds or more still gets color
            // 3 over [0, first start].
            RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult.get(lsegmentsResult.size() - 1);
            if (lastSegment.color == 2) // Se completan 3 segundos de ámbar a partir del inicio
            {
                if (lastSegment.getDuration() < 3)
                {
                    int dif = 3 - lastSegment.getDuration();

                    RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                    segment1.startTime = 0;
                    segment1.color = 2;
                    segment1.colorOrder = index + 1;
                    segment1.impulseOrder = index + 1;
                    segment1.endTime = dif;
                    lsegmentsResult.add(0, segment1);

                    RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(1);
                    if (segmentNext.color != 3)
                    {
                        RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                        segmentRed.startTime = dif;
                        segmentRed.color = 3;
                        segmentRed.colorOrder = index + 1;
                        segmentRed.impulseOrder = index + 1;
                        segmentRed.endTime = lsegmentsResult.get(2).startTime;

                        lsegmentsResult.add(1, segmentRed);
                    }
 
                }
                else
                {
                    RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                    segmentRed.startTime = 0;
                    segmentRed.color = 3;
                    segmentRed.colorOrder = index + 1;
                    segmentRed.impulseOrder = index + 1;
                    segmentRed.endTime = lsegmentsResult.get(0).startTime;
                    lsegmentsResult.add(0, segmentRed);
                }
            }
            else
            {             
                if (lastSegment.color == lsegmentsResult.get(0).color)
                    lsegmentsResult.get(0).startTime = 0;
                else {
            
                    RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                    segmentRed.startTime = 0;
                    segmentRed.color = lastSegment.color;
                    segmentRed.colorOrder = index + 1;
                    segmentRed.impulseOrder = index + 1;
                    segmentRed.endTime = lsegmentsResult.get(0).startTime;
                    lsegmentsResult.add(0, segmentRed);
                }
            }
        }
        
        /**
         * Se rectifican los tiempos
         */
        for (int k = 0; k < lsegmentsResult.size() - 1; k++)
        {
            RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
            RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(k + 1);
            
            // Open ends take the next entry's start, and a color 2 entry right after color 3 is
            // recoloured 3, as in segments_type_2.
            if (segment.endTime == 0)
            {
                segment.endTime = segmentNext.startTime;
            }
                
         
            if (segment.color == 3 && segmentNext.color == 2)
            {
                segment.endTime = segmentNext.startTime;
                segmentNext.color = segment.color;
            }
        }
        
                
        return  lsegmentsResult;

    } 
    
    /**
     * Like segments_type_31 with color 15 in place of color 2, for impulses that alternate 1 and
     * 15. A color 15 impulse in first place also adds color 1 from 0 up to it. Example: cycle 60
     * with 10 (15) and 30 (1) gives [0,10] 1, [10,13] 15, [13,30] 3, [30,60] 1.
     */
    private List<RTZ32_Distribution_Group_Segment> segments_type_41(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
    {

        List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<RTZ32_Distribution_Group_Segment>();
        
        int index = 0;
        
        for (int k = 0; k < limpulses.size(); k++)
        {
            ImpulseGroup impulseGroup = limpulses.get(k);

            if (impulseGroup.color == 1)
            {
                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                segment1.startTime = impulseGroup.impulse;
                segment1.color = 1;
                segment1.colorOrder = index + 1;
                segment1.impulseOrder = index + 1;
                segment1.endTime = 0;
                lsegmentsResult.add(segment1);
                index++;

                if (k < limpulses.size() - 1)
                {
                    ImpulseGroup impulseGroupNext = limpulses.get(k + 1);
                    segment1.endTime = impulseGroupNext.impulse;
                }
                else                              
                    segment1.endTime = program.cycle;
            }
            else
                if (impulseGroup.color == 15)
                { 
                    // The color 1 lead-in starts at 0, so with this impulse first the row needs no
                    // start-of-cycle fill.
                    if (k == 0)
                    {
                        RTZ32_Distribution_Group_Segment segment0 = new RTZ32_Distribution_Group_Segment();
                        segment0.startTime = 0;
                        segment0.color = 1;
                        segment0.colorOrder = index + 1;
                        segment0.impulseOrder = index + 1;
                        segment0.endTime = impulseGroup.impulse;
                        lsegmentsResult.add(segment0);
                        index++;

                        RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                        segment1.startTime = impulseGroup.impulse;
                        segment1.color = 15;
                        segment1.colorOrder = index + 1;
                        segment1.impulseOrder = index + 1;
                        segment1.endTime = impulseGroup.impulse + 3;
                        lsegmentsResult.add(segment1);
                        index++;
                        
                        RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                        segment2.startTime = impulseGroup.impulse + 3;
                        segment2.color = 3;
                        segment2.colorOrder = index + 1;
                        segment2.impulseOrder = index + 1;
                        segment2.endTime = 0;
                        lsegmentsResult.add(segment2);
                        index++;
                        
                        if (k == limpulses.size() - 1)
                            segment2.endTime = program.cycle;
                        else
                        {
                            ImpulseGroup impulseGroupNext = limpulses.get(k + 1);
                            if (impulseGroupNext.color == 1)
                            {
                                segment2.endTime = impulseGroupNext.impulse;                                
                            }
                        }
  
                        
                    }
                    else
                    {
                        if (k > 0)
                        {
                            ImpulseGroup impulseGroupPrevious = limpulses.get(k - 1);
                            if (impulseGroupPrevious.color == 1)
                            {
                                RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                                segment1.startTime = impulseGroup.impulse;
                                segment1.color = 15;
                                segment1.colorOrder = index + 1;
                                segment1.impulseOrder = index + 1;
                                segment1.endTime = impulseGroup.impulse + 3;
                                lsegmentsResult.add(segment1);
                                index++;
                                
                                RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
                                segment2.startTime = impulseGroup.impulse + 3;
                                segment2.color = 3;
                                segment2.colorOrder = index + 1;
                                segment2.impulseOrder = index + 1;
                                segment2.endTime = 0;
                                lsegmentsResult.add(segment2);
                                index++;
                                
                                
                                if (k == limpulses.size() - 1)
                                    segment2.endTime = program.cycle;
                                else
                                {
                                    ImpulseGroup impulseGroupNext = limpulses.get(k + 1);
                                    if (impulseGroupNext.color == 1)
                                    {
                                        segment2.endTime = impulseGroupNext.impulse; 
                                    }
                                        
                                }
   
                            }
                        }
                    }
                }
        }
            
        
        /**
         * Se ordenan todos los segmentos
         */
        Collections.sort(lsegmentsResult,new Comparator<RTZ32_Distribution_Group_Segment>()
        {

            @Override
            public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
            {
                if (o1.startTime < o2.startTime)
                    return -1;
                if (o1.startTime > o2.startTime)
                    return 1;
                return 0;
            }

        });
        
        // Closes the latest-starting segment at the cycle end; an empty list throws here, which
        // retractables catches.
        lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;
        
         
        /**
         * Si el primer segmento no comienza en cero se cubre el inicio del ciclo según el último segmento
         */         
        if (lsegmentsResult.get(0).startTime > 0)
        {
            // A color 15 last entry of 3 seconds or more leaves [0, first start] uncovered, as in
            // segments_type_31.
            RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult.get(lsegmentsResult.size() - 1);
            if (lastSegment.color == 15) // Se completan 3 segundos a partir del inicio
            {
                if (lastSegment.getDuration() < 3)
                {
                    int dif = 3 - lastSegment.getDuration();

                    RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
                    segment1.startTime = 0;
                    segment1.color = 15;
                    segment1.colorOrder = index + 1;
                    segment1.impulseOrder = index + 1;
                    segment1.endTime = dif;
                    lsegmentsResult.add(0, segment1);

                    RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(1);
                    if (segmentNext.color != 3)
                    {
                        RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                        segmentRed.startTime = dif;
                        segmentRed.color = 3;
                        segmentRed.colorOrder = index + 1;
                        segmentRed.impulseOrder = index + 1;
                        segmentRed.endTime = lsegmentsResult.get(2).startTime;

                        lsegmentsResult.add(1, segmentRed);
                    }
 
                }
            }
            else
            {             
                if (lastSegment.color == lsegmentsResult.get(0).color)
                    lsegmentsResult.get(0).startTime = 0;
                else {
            
                    RTZ32_Distribution_Group_Segment segmentRed = new RTZ32_Distribution_Group_Segment();
                    segmentRed.startTime = 0;
                    segmentRed.color = lastSegment.color;
                    segmentRed.colorOrder = index + 1;
                    segmentRed.impulseOrder = index + 1;
                    segmentRed.endTime = lsegmentsResult.get(0).startTime;
                    lsegmentsResult.add(0, segmentRed);

                }
            }
        }
        
        return  lsegmentsResult;

    } 
    
    /**
     * For neighbours that share a start time, a color 5 entry followed by a color 1 entry pushes
     * the color 1 one to start at the color 5's end; any other pair drops the earlier entry. The
     * list is edited in place and returned. Example: [10,13] color 5 and [10,30] color 1 become
     * [10,13] 5 and [13,30] 1.
     */
    private List<RTZ32_Distribution_Group_Segment> checkSegments(List<RTZ32_Distribution_Group_Segment> lsegmentsResult)
    {
        
        List<RTZ32_Distribution_Group_Segment> lremove = new ArrayList<RTZ32_Distribution_Group_Segment>();
        for (int p = 0; p < lsegmentsResult.size(); p++)
        {
            RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(p);
            if (p > 0)
            {
                RTZ32_Distribution_Group_Segment previousSegment = lsegmentsResult.get(p-1);
                if (previousSegment.startTime == segment.startTime)
                {
                    if (previousSegment.color == 5 && segment.color == 1)
                    {
                        segment.startTime = previousSegment.endTime;
                    }
                    else
                    {
                        lremove.add(previousSegment);
                    }
                }
            }
        }
            
         
        lsegmentsResult.removeAll(lremove);
              
         
        return lsegmentsResult;
        
    }
    

    

    /**
     * Pinta los hidden
     */
    public void paintHidden(Graphics2D g2, int numberBars, RTZ32_Distribution_Group_Hidden currentHidden)
    {   
        // Draws each group's hidden markers in one row per group, the layout getCurrentHidden
        // tests. A marker is a small blue right triangle with its corner at the marker time, a
        // diagonal stroke, and the marker's colorOrder text in a one-second box. Any exception
        // ends the painting silently.
        try
        {
            int w = getWidth();
            int h = getHeight();
            g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));
            RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
            double dy = (int) ((double) h / numberBars);
            double dx = (double) w / (double) program.cycle;
            // Marker size follows the smaller of one second's width and one row's height, so
            // markers shrink with either axis. Example: dx 5 and dy 40 give d 4.
            double d = Math.min(dx / 1.25, dy / 1.25);

            GeneralPath arrow1 = null;
            {
                // Triangle with its right angle at the origin and legs of length d going up and
                // left, so translating to the marker point puts that corner on it.
                double[] xPoints = {0, 0, -d, 0};
                double[] yPoints = {0, -d, 0, 0};
                GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);
                path.moveTo(xPoints[0], yPoints[0]);

                for (int i = 1; i < xPoints.length; i += 1)
                {
                    path.lineTo(xPoints[i], yPoints[i]);
                }

                path.closePath();
                arrow1 = path;
            }
            
            GeneralPath arrow2 = null;
            {
                // The same triangle 1.5 times larger, used for the marker passed as currentHidden.
                double[] xPoints = {0, 0, -d * 1.5, 0};
                double[] yPoints = {0, -d * 1.5, 0, 0};        
                GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);
                path.moveTo(xPoints[0], yPoints[0]);

                for (int i = 1; i < xPoints.length; i += 1)
                {
                    path.lineTo(xPoints[i], yPoints[i]);
                }

                path.closePath();
                arrow2 = path;
            }

            g2.setFont(FlatGUI.lookDesign.getFont("label.font").deriveFont(Font.BOLD).deriveFont(12.5f));
            g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        
            double currenty = 0;
            int numberValidsGroups = configuration.getNumberValidGroups();
            for (int i = 0; i < numberValidsGroups; i++)
            {        
    

                for (RTZ32_Distribution_Group_Hidden  hidden : diagram_Distribution.distribution.groups.get(i).hiddens)
                {
                
                    // Whenever any retractable is hidden, every marker is skipped.
                    if (Stream.of(program.trolley.retractables).anyMatch((retractable) -> !retractable.visible))
                        continue;
                    
                    
                    boolean pintar = true;
                    // A marker is also left out when its time lies in [start, end] of a hidden
                    // retractable, both ends included.
                    for (int j = 0; j < program.trolley.retractables.length; j++)
                    {
                        if (program.trolley.retractables[j].startTime  <= hidden.time && hidden.time <= program.trolley.retractables[j].endTime)
                        {
                            if(!program.trolley.retractables[j].visible)
                                pintar = false;
                        }
                    }
                    
                    if (pintar)
                    {
                        // The marker point sits one pixel left of and above the second's position,
                        // a quarter of the way down the row.
                        double tx = hidden.time * dx - 1;
                        double ty = currenty + dy / 4 - 1;
                        g2.setColor(Color.blue);
                        // Drawing in translated coordinates and translating back afterwards leaves
                        // g2's transform unchanged for drawHidden and the next rows.
                        g2.translate(tx, ty);
                        if (hidden != currentHidden)
                        {
                            g2.fill(arrow1);
                            g2.draw(new Line2D.Double(-1 , -1 , -d, -d));
                        }
                        else
                        {
                            g2.fill(arrow2);
                            g2.draw(new Line2D.Double(-1 , -1 , -d * 1.5, -d * 1.5));
                        }
                        g2.translate(-tx, -ty);
                        // The text box spans from the marker's second to the next one and covers
                        // the whole row height.
                        drawHidden(hidden.time * dx, currenty, (hidden.time + 1) * dx, currenty + dy, hidden.colorOrder, g2);
                    }
                }
                // One row per group, type 20 groups included.
                currenty += dy;
            }
        } 
        catch (Exception e)
        {}
    }

    /**
     * Pinta una línea vertical con el segundo actual
     */
    public void paintFocus(Graphics2D g2, int numberBars, int currentSecond)
    {
        // Draws nothing when currentSecond is 0 or less. Otherwise a 1-pixel blue line at
        // currentSecond * dx runs down the panel, and a white box 20 wide and 17 high, from y -20
        // to -3 above the panel's origin, carries the second's number.
        try
        {
            int w = getWidth();
            int h = getHeight();
            RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
            double dy = (int) ((double) h / numberBars);
            double dx = (double) w / (double) program.cycle;

            /**
             * Línea vertical
             */

            if (currentSecond > 0)
            {

                // Label font, two points smaller than the look-and-feel's label font.
                Font font = FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2F);
                g2.setFont(font);
                g2.setStroke(new BasicStroke(1f));
                g2.setColor(Color.blue);
                // The line runs from y 0 to twice the panel's height.
                g2.draw(new java.awt.geom.Line2D.Double((double)currentSecond * dx, 0, (double)currentSecond * dx, (double)this.getHeight() *2));
            
                /**
                 * Rectángulo cabezal
                 */
                Rectangle2D rectangle2D = new Rectangle2D.Double((double) currentSecond * dx - 10, -20, 20, 17);
         
                g2.setColor(Color.white);
                g2.fill(rectangle2D);
                g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
                g2.draw(rectangle2D);
                /**
                 * Texto
                 */
                g2.setColor(Color.blue);
                // The number is centred on the line's x, with -20 as the y passed to
                // drawCenteredString.
                Diagram_Distribution.drawCenteredString(g2, "" + currentSecond, (double) currentSecond * dx, -20.0);
            }
        } 
        catch (Exception e)
        {}
    }

    /**
     * Guiones rápidos
     */
    private static final float dashFast[] = {1.5f, 1.5f};
    /**
     * Guiones lentos
     */
    private static final float dashSlow[] = {2.25f, 2.25f};

    private static final float dashDouble[] = {4f, 2f, 8f, 2f};

    /**
     * Draws one segment as horizontal lines through the middle of its row. The color code picks
     * one or two colors and strokes: one color gives a single thick line of height1, and two
     * colors give two thinner lines of height2 above and below the centre. Dashed styles get a
     * white backing first, and an outline finishes the segment, blue when current. Example: a
     * 40-pixel row gives height1 18 and height2 9, lines at 15.5 and 24.5 from the row top and an
     * outline from 11 to 29.
     */
    private void drawBar(double x1, double y1, double x2, double y2, int color, Graphics2D g2, boolean current)
    {
        try
        {
            double centery = y1 + (y2 - y1) / 2d;
            // Line thickness grows with the row but is capped at 18 and 9 pixels.
            float height1 = (float) Math.min(18, (y2 - y1) / 2d);
            float height2 = (float) Math.min(9, (y2 - y1) / 4d);
            Color colorA = null, colorB = null;
            Stroke strokeA = null, strokeB = null;
            // Butt caps make each line start and stop exactly at the segment's times; the dashed
            // strokes start their pattern at phase 0 for every segment.
            Stroke strokeNone1 = new BasicStroke(height1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
            Stroke strokeFast1 = new BasicStroke(height1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0f, dashFast, 0f);
            Stroke strokeSlow1 = new BasicStroke(height1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0f, dashSlow, 0f);
            Stroke strokeNone2 = new BasicStroke(height2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
            Stroke strokeFast2 = new BasicStroke(height2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0f, dashFast, 0f);
            Stroke strokeSlow2 = new BasicStroke(height2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0f, dashSlow, 0f);

            // Codes 18 and 23 leave both colors null, so only the outline is drawn; unlisted codes
            // are drawn magenta.
            switch (color)
            {
                case 0:
                    colorA = Color.lightGray;
                    strokeA = strokeNone1;
                    break;
                case 1:
                    colorA = Color.green;
                    strokeA = strokeNone1;
                    break;
                case 2:
                    colorA = Color.yellow;
                    strokeA = strokeNone1;
                    break;
                case 3:
                    colorA = Color.red;
                    strokeA = strokeNone1;
                    break;


                case 4:
                    colorA = Color.green;
                    strokeA = strokeFast1;
                    break;
                case 5:
                    colorA = Color.yellow;
                    strokeA = strokeNone2;
                    colorB = Color.white;
                    strokeB = strokeNone2;
                    break;
                case 6:
                    colorA = Color.red;
                    strokeA = strokeSlow1;
                    break;
                case 7:
                    colorA = Color.green;
                    strokeA = strokeFast2;
                    colorB = Color.yellow;
                    strokeB = strokeSlow2;
                    break;
                case 8:
                    colorA = Color.red;
                    strokeA = strokeFast2;
                    colorB = Color.yellow;
                    strokeB = strokeSlow2;
                    break;
                case 9:
                    colorA = Color.green;
                    strokeA = strokeNone2;
                    colorB = Color.yellow;
                    strokeB = strokeSlow2;
                    break;
                case 10:
                    colorA = Color.red;
                    strokeA = strokeNone2;
                    colorB = Color.blue;
                    strokeB = strokeSlow2;
                    break;
                case 11:
                    colorA = Color.yellow;
                    strokeA = strokeSlow2;
                    colorB = Color.green;
                    strokeB = strokeSlow2;
                    break;
                case 12:
                    colorA = Color.yellow;
                    strokeA = strokeSlow2;
                    colorB = Color.red;
                    strokeB = strokeSlow2;
                    break;
                case 13:
                    colorA = Color.red;
                    strokeA = strokeFast2;
                    colorB = Color.green;
                    strokeB = strokeFast2;
                    break;


                case 14:
                    colorA = Color.red;
                    strokeA = strokeNone2;
                    colorB = Color.blue;
                    strokeB = strokeNone2;
                    break;
                case 15:
                    colorA = Color.green;
                    strokeA = strokeFast1;
                    break;
                case 16:
                    colorA = Color.green;
                    strokeA = strokeNone2;
                    colorB = Color.yellow;
                    strokeB = strokeNone2;
                    break;
                case 17:
                    colorA = Color.green;
                    strokeA = strokeNone2;
                    colorB = Color.red;
                    strokeB = strokeNone2;
                    break;
                case 18:
                case 23:
                    break;



                case 20:
                    colorA = Color.green.darker();
                    strokeA = strokeNone1;
                    break;
                case 21:
                    colorA = Color.green.darker();
                    strokeA = strokeSlow1;
                    break;
                case 22:
                    colorA = Color.green.darker();
                    strokeA = strokeFast1;
                    break;
                case 31:
                    colorA = Color.yellow.darker();
                    strokeA = strokeSlow1;
                    break;
                case 47:
                    colorA = Color.yellow.darker();
                    strokeA = strokeNone1;
                    break;
                case 63:
                    colorA = Color.red.darker();
                    strokeA = strokeNone1;
                    break;
                case 79:
                    colorA = Color.darkGray;
                    strokeA = strokeNone1;
                    break;

                default:
                    colorA = Color.magenta;
                    strokeA = strokeNone1;
                    break;
            }


            /* Background white for slow and fast */
            if (strokeA == strokeSlow1 || strokeA == strokeFast1 || strokeB == strokeSlow1 || strokeB == strokeFast1 || strokeA == strokeSlow2 || strokeA == strokeFast2 || strokeB == strokeSlow2 || strokeB == strokeFast2)
            {
                // The tests above compare with the local stroke objects by identity, which works
                // because strokeA and strokeB are only set to those objects. The white fill covers
                // the full height1 band, so the gaps between dashes show white.
                g2.setStroke(strokeNone1);
                g2.setColor(Color.white);
                g2.fill(new Rectangle2D.Double(x1, centery - height1 / 2f, (x2 - x1), height1));
            }

            if (colorA != null && colorB == null)
            {
                g2.setColor(colorA);
                g2.setStroke(strokeA);
                g2.draw(new java.awt.geom.Line2D.Double(x1, centery, x2, centery));
            } 
            else if (colorA != null && colorB != null)
            {
                g2.setColor(colorA);
                g2.setStroke(strokeA);
                g2.draw(new java.awt.geom.Line2D.Double(x1, centery - height2 / 2f, x2, centery - height2 / 2f));
                g2.setColor(colorB);
                g2.setStroke(strokeB);
                g2.draw(new java.awt.geom.Line2D.Double(x1, centery + height2 / 2f, x2, centery + height2 / 2f));
            }

            // The outline is 2 * height2 high, which equals height1 for any row height, so it
            // frames exactly the band of a single thick line.
            if (current)
            {
                g2.setStroke(new BasicStroke(1.25f));
                g2.setColor(Color.blue);
            }
            else
            {
                g2.setStroke(new BasicStroke(1f));
                g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
            }
            g2.draw(new java.awt.geom.Rectangle2D.Double(x1, centery - height2, x2 - x1, height2 * 2f));
        } 
        catch (Exception e)
        {
        }
        // Reset outside the try, so even after a failure the next caller finds a 1-pixel stroke.
        g2.setStroke(new BasicStroke(1f));
    }

    /**
     * Writes the text in blue, left-aligned within the given box through
     * Diagram_Distribution.drawLeftString, using the font g2 already holds. Failures are ignored,
     * and the stroke is reset afterwards.
     */
    private void drawHidden(double x1, double y1, double x2, double y2, String text, Graphics2D g2)
    {
        try
        {
            g2.setColor(Color.blue);
            Diagram_Distribution.drawLeftString(g2, "" + text, new Rectangle2D.Double(x1, y1, (x2 - x1), (y2 - y1)), g2.getFont());
        } 
        catch (Exception e)
        {
        }
        g2.setStroke(new BasicStroke(1f));
    }   
  
    /**
     * Returns true when a run of the checked color in a type 20 row is too short. For each entry
     * of that color except the last, it adds the following entry's length and any wrap-round from
     * the row's end, and subtracts the variable phase time; a total below the minimum green time
     * gives true. It returns false otherwise, including for an empty row.
     */
    private boolean validateMinimumGreenTime(RTZ32_Configuration_Group group, List<RTZ32_Distribution_Group_Segment> lsegment)

    {
        // The minimum comes from the first pedestrian of the first trolley. Values above 128 carry
        // a flag: 128 is taken off and color 11 is checked instead of color 1. Example: 135 means
        // 7 seconds on color 11, while exactly 128 stays 128 on color 1.
        int minimumGreenTime = configuration.trolleys.trolleys[0].pedestrians[0].minimumGreenTime;
        int color = 1;
        if (minimumGreenTime > 128)
        {
            minimumGreenTime -= 128;
            color = 11;
        }
        
        // Only the program's non-empty variable phases count.
        List<RTZ32_Configuration_Program_VariablePhase> variablePhases = Stream.of(configuration.getProgram(programNumber).variablePhases).filter((phase) -> !phase.isEmpty()).collect(Collectors.toList());

        int variablePhasesTime = 0;
        // A phase's full length is added once when its start or end falls inside any color 1 or
        // color 4 entry, bounds included, whichever color is being checked. Example: phase [20,26]
        // with a color 1 entry [10,30] adds 6.
        for (RTZ32_Configuration_Program_VariablePhase variablePhase : variablePhases)
        {
            int startTime = variablePhase.startTime;
            int endTime = variablePhase.endTime;

            for (RTZ32_Distribution_Group_Segment segment : lsegment)
            {
                if (segment.color != 1 && segment.color != 4)
                    continue;

                if ((startTime >= segment.startTime && startTime <= segment.endTime) || (endTime >= segment.startTime && endTime <= segment.endTime))
                {
                    variablePhasesTime += variablePhase.endTime - variablePhase.startTime;
                    break;
                }
            }
        }

        // Each candidate's total is its own length plus the length of the entry after it in the
        // list.
        for (int i = 0; i < lsegment.size(); i++)
        {
            RTZ32_Distribution_Group_Segment currentSegment = lsegment.get(i);
            // The last entry is skipped as a candidate; its length only counts as wrap-round for a
            // run that starts at 0.
            RTZ32_Distribution_Group_Segment lastSegment = lsegment.get(lsegment.size() - 1);

            if (currentSegment == lastSegment)
                continue;

            if (currentSegment.color != color)
                continue;

            int startGreenTime = currentSegment.startTime;
            int endGreenTime = currentSegment.endTime;
            int endOfCycleGreenTime = 0;
            int transitionTime = (i != lsegment.size() - 1) ? lsegment.get(i + 1).endTime - lsegment.get(i + 1).startTime : 0;

            // A run that starts at 0 continues the last entry when that entry has the same color,
            // so the last entry's length is added. Example: color 1 [0,10], color 2 [10,13], color
            // 3 [13,55], color 1 [55,60] give 10 + 3 + 5 = 18 for the first entry.
            if (startGreenTime == 0)
                if (lastSegment.color == color)
                    endOfCycleGreenTime += lastSegment.endTime - lastSegment.startTime;

            int totalGreenTime = (endGreenTime - startGreenTime) + endOfCycleGreenTime + transitionTime;

            // When the checked run starts at 0 and the last entry has another color but also
            // starts at 0, that entry's end is subtracted.
            if (startGreenTime == 0 && lastSegment.color != color && lastSegment.startTime == 0)
                totalGreenTime -= lastSegment.endTime;

            totalGreenTime -= variablePhasesTime;

            // Example with minimum 7 and no variable phases: color 1 [20,23] followed by color 2
            // [23,26] totals 6 and fails, while [20,24] followed by [24,27] totals 7 and passes.
            if (totalGreenTime < minimumGreenTime)
                return true;
        }
        return false;
    }
    
    /**
     * Finds same-colored entries that follow a segment in the list and start at or before its end,
     * stretches the segment to the furthest end among them and returns them for removal; it
     * removes nothing itself. Example: green [0,10], [5,8], [8,20]: the first becomes [0,20] and
     * lists the other two, then the second, visited next, takes end 20 and lists the third again.
     */
    private List<RTZ32_Distribution_Group_Segment> mergeSameSegments(List<RTZ32_Distribution_Group_Segment> lSegment)
    {
    
        List<RTZ32_Distribution_Group_Segment> elementsToRemove = new ArrayList<>();

        for (RTZ32_Distribution_Group_Segment segment : lSegment)
        {
            // Positions come from indexOf, so the next element is whatever follows this entry in
            // the list at this moment.
            RTZ32_Distribution_Group_Segment nextSegment = (lSegment.indexOf(segment) < lSegment.size() - 1) ? lSegment.get(lSegment.indexOf(segment) + 1) : null;
 
            // The chain continues through touching or overlapping entries of the same color, with
            // each absorbed entry's end kept if it is larger.
            while (nextSegment != null && nextSegment.color == segment.color && nextSegment.startTime <= segment.endTime)
            {
                segment.endTime = Math.max(segment.endTime, nextSegment.endTime);
                elementsToRemove.add(nextSegment);
                nextSegment = (lSegment.indexOf(nextSegment) < lSegment.size() - 1) ? lSegment.get(lSegment.indexOf(nextSegment) + 1) : null;
            }
        }
        

        return elementsToRemove;
    }
    
    /**
     * One program impulse: its time in seconds and the color code that setColor gives it from the
     * group type and the impulse's position. The color stays 0xFF when the table has no entry;
     * segments_type_2 and segments_type_32 copy it into a segment, which drawBar paints magenta.
     */
    private class ImpulseGroup
    {
        public int color = 0xFF;
        public int impulse = 0;

        /**
         * Maps a group type and an impulse position to a color code. Types 1 and 3 give 1, 2; type
         * 2 gives 1, 2, 5; types 30 and 40 alternate 1 and 4 over six positions; type 32 gives 1,
         * 2, 5 twice; the other cases follow the same pattern. A position past a type's list, or a
         * type with no case, leaves the color unchanged.
         */
        public void setColor(int type, int order)
        {
            switch (type)
            {
                case 1:
                case 3:
                    if (order == 0) color = 1;
                    if (order == 1) color = 2;
                    break;
                case 2:
                    if (order == 0) color = 1;
                    if (order == 1) color = 2;
                    if (order == 2) color = 5;
                    break;
                case 4:
                    if (order == 0) color = 1;
                    if (order == 1) color = 12;
                    break;
                case 5:
                    if (order == 0) color = 11;
                    if (order == 1) color = 2;
                    break;

                case 6:
                    if (order == 0) color = 4;
                    if (order == 1) color = 2;
                    break;
                case 7:
                    if (order == 0) color = 11;
                    if (order == 1) color = 0;
                    break;
                case 8:
                case 31:
                    if (order == 0) color = 1;
                    if (order == 1) color = 2;
                    if (order == 2) color = 1;
                    if (order == 3) color = 2;
                    break;

                case 9:
                    if (order == 0) color = 5;
                    if (order == 1) color = 2;
                    if (order == 2) color = 5;
                    if (order == 3) color = 2;
                    break;
                case 21:
                    if (order == 0) color = 1;
                    if (order == 1) color = 15;
                    break;
                case 23:
                    if (order == 0) color = 1;
                    if (order == 1) color = 4;
                    if (order == 2) color = 15;
                    break;
                case 30:
                case 40:
                    if (order == 0) color = 1;
                    if (order == 1) color = 4;
                    if (order == 2) color = 1;
                    if (order == 3) color = 4;
                    if (order == 4) color = 1;
                    if (order == 5) color = 4;
                    break;
                case 32:
                    if (order == 0) color = 1;
                    if (order == 1) color = 2;
                    if (order == 2) color = 5;
                    if (order == 3) color = 1;
                    if (order == 4) color = 2;
                    if (order == 5) color = 5;
                    break;
                case 33:
                    if (order == 0) color = 11;
                    if (order == 1) color = 2;
                    if (order == 2) color = 11;
                    if (order == 3) color = 2;
                    break;
                case 34:
                    if (order == 0) color = 5;
                    if (order == 1) color = 2;
                    if (order == 2) color = 5;
                    if (order == 3) color = 2;
                    break;
                case 41:
                    if (order == 0) color = 1;
                    if (order == 1) color = 15;
                    if (order == 2) color = 1;
                    if (order == 3) color = 15;
                    break;
                case 42:
                    if (order == 0) color = 9;
                    if (order == 1) color = 7;
                    if (order == 2) color = 9;
                    if (order == 3) color = 7;
                    break;
                case 43:
                    if (order == 0) color = 1;
                    if (order == 1) color = 4;
                    if (order == 2) color = 15;
                    if (order == 3) color = 1;
                    if (order == 4) color = 4;
                    if (order == 5) color = 15;
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * One group's rows as drawn: lSegments holds the single row of an ordinary group and stays
     * null for a type 20 group, whose four rows go in listBars.
     */
    private class SegmentGroup
    {
       public List<RTZ32_Distribution_Group_Segment> lSegments;
       public List<List<RTZ32_Distribution_Group_Segment>> listBars = new ArrayList<List<RTZ32_Distribution_Group_Segment>>();
    }

}
