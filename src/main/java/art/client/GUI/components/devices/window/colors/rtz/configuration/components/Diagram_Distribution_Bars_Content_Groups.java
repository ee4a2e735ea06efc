/*
 * Draws the distribution diagram of one program as a Swing panel and turns mouse positions back
 * into times, rows, groups, hidden markers and segments. Each valid configuration group gets one
 * horizontal row, except a type-20 group, which gets one row per entry of its listBars. paintBars
 * deep-copies the segments held by diagram_Distribution and, when any trolley retractable is not
 * visible, edits them: type-20 rows through retractablesTrolley, other rows rebuilt from impulses
 * through retractables and the segments_type_* builders. It then merges overlapping segments of
 * one colour, stores the rows in lSegmentGroup and draws each segment with drawBar.
 * getCurrentSegment reads lSegmentGroup, so it needs an earlier paintBars call. paintHidden and
 * paintFocus draw markers and a time cursor with the same pixel scale.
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

public class Diagram_Distribution_Bars_Content_Groups extends JPanel
{

	/*
	 * VARIABLES
	 */
	private RTZ32_Configuration configuration = null;
	/**
	 * Program number passed to configuration.getProgram by every scale computation, hit test and
	 * retractable lookup in this panel.
	 */
	private int programNumber = 0;
	/**
	 * Holds the distribution whose groups are read by the same index i as configuration.groups:
	 * segments for normal groups, listBars for type-20 groups and hiddens for markers. It also
	 * supplies the static helpers getNumberBars, drawCenteredString and drawLeftString.
	 */
	private Diagram_Distribution diagram_Distribution = null;
	/**
	 * Reset to false at the start of every paintBars call and set to true once
	 * validateMinimumGreenTime fails for a type-20 row; after that, later rows are not checked in
	 * the same paint. Callers read it after painting.
	 */
	public boolean notValidMinimumGreenTime = false;
	/**
	 * One entry per valid group, rebuilt by replaceInformationSegments during each paintBars.
	 * getCurrentSegment indexes it by group, so it is empty and that lookup throws
	 * IndexOutOfBoundsException until the first paint has run.
	 */
	private final List<SegmentGroup> lSegmentGroup = new ArrayList<>();

	/*
	 * CONSTRUCTORS
	 */
	public Diagram_Distribution_Bars_Content_Groups(RTZ32_Configuration configuration, int programNumber, Diagram_Distribution diagram_Distribution)
	{
		// Only the references are stored; nothing is computed until painting or a hit test, and
		// each of those asks the configuration for program programNumber again.
		this.configuration = configuration;
		this.programNumber = programNumber;
		this.diagram_Distribution = diagram_Distribution;
	}

	/*
	 * FUNCTIONS
	 */

	/**
	 * position to second
	 * 
	 * @param x
	 * @return
	 */
	public int getCurrentTime(int x)
	{
		RTZ32_Configuration_Program program = this.configuration
				.getProgram(this.programNumber);

		// getRealCycle is used here, in painting and in the segment hit test, while the hit test
		// for hiddens divides by program.cycle. The two scales match only when no time is hidden.
		int realCycle = program.getRealCycle();

		// Pixels per second of the shown cycle. Because getRealCycle is the divisor, the whole
		// panel width covers the visible time only.
		double dx = (double) this.getWidth() / realCycle;

		// Pixel x is converted to a time in the shown, compressed cycle. Every hidden, non-empty
		// retractable that starts at or before that time, plus the durations already added, adds
		// its duration, giving the time in the full cycle. For example, with a width of 400, a real
		// cycle of 80 and x = 200, the shown
		// time is 40. A hidden retractable starting at 30 with a duration of 10 makes the result
		// 50.
		int result = (int) Math.round(x / dx);

		int dif = 0;

		for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables)
		{
			if (!retractable.isEmpty())
			{
				if (!retractable.visible)
				{
					// Retractables are tested in array order, and each test compares against the
					// time already shifted by the durations added before it.
					if (result + dif >= retractable.startTime)
					{
						dif += retractable.getDuration();
					}
				}
			}
		}

		result += dif;

		return result;
	}

	/**
	 * position to index
	 * 
	 * @param y
	 * @return
	 */
	public int getCurrentBar(int y, int numberBars)
	{
		// Row height is truncated to whole pixels, exactly as in painting, and the result is
		// 1-based. With a height of 100 and 3 bars, dy is 33: y = 70 gives 1 + 2 = 3, and y = 99
		// gives 4, one more than numberBars, because the leftover pixels at the bottom fall below
		// the last row.
		double dy = (int) ((double) this.getHeight() / numberBars);
		return 1 + (int) (y / dy);
	}

	/**
	 * Walks the rows in the same order as painting. A normal group takes one row. A type-20 group
	 * takes one row per entry of its listBars. Returns null when y falls below every row.
	 */
	public RTZ32_Configuration_Group getCurrentGroup(int x, int y, int numberBars)
	{

		// Same truncated row height as paintBars, so the row borders here match the drawn rows.
		// The x argument plays no part; only the vertical position decides the group.
		double dy = (int) ((double) this.getHeight() / numberBars);

		double currenty = 0;

		int numberValidsGroups = this.configuration.getNumberValidGroups();

		for (int i = 0; i < numberValidsGroups; i++)
		{
			RTZ32_Configuration_Group group = this.configuration.groups[i];

			if (group.type != 20)
			{
				double y1 = currenty;
				double y2 = currenty + dy;

				if (y < y1 || y >= y2)
				{
					currenty += dy;
				}
				else
				{
					return group;
				}
			}
			else
			{
				// Each listBars entry is one row. The bounds test sits inside the segment loop, so
				// a row with no segments never matches, yet currenty still moves past it.
				for (ArrayList<RTZ32_Distribution_Group_Segment> listSegments : this.diagram_Distribution.distribution.groups
						.get(i).listBars)
				{
					for (RTZ32_Distribution_Group_Segment segment : listSegments)
					{
						double y1 = currenty;
						double y2 = currenty + dy;

						if (y < y1 || y >= y2)
						{

						}
						else
						{
							return group;
						}

					}

					currenty += dy;
				}
			}

		}

		return null;
	}

	/**
	 * The hit box is a square of half-side width, centred on the marker tip at hidden.time * dx -
	 * 1. The vertical position is shifted by dy / 4, as in paintHidden.
	 */
	public RTZ32_Distribution_Group_Hidden getCurrentHidden(int x, int y, int numberBars)
	{

		RTZ32_Configuration_Program program = this.configuration
				.getProgram(this.programNumber);

		double dy = (int) ((double) this.getHeight() / numberBars);
		// The marker half-size below uses the same min(dx, dy) / 1.25 formula as d in paintHidden,
		// so the clickable square is as large as the drawn triangle.
		double dx = (double) this.getWidth() / (double) program.cycle;
		double width = Math.min(dx / 1.25, dy / 1.25);

		double currenty = 0;

		int numberValidsGroups = this.configuration.getNumberValidGroups();

		for (int i = 0; i < numberValidsGroups; i++)
		{
			// As in paintHidden, each valid group advances by exactly one row, type-20 groups
			// included.
			for (RTZ32_Distribution_Group_Hidden hidden : this.diagram_Distribution.distribution.groups
					.get(i).hiddens)
			{
				// Example: dx = 5, hidden.time = 10, width = 4 gives x from 45 to 53 around the
				// tip at 49, and y from currenty + dy/4 - 5 to currenty + dy/4 + 3.
				double x1 = hidden.time * dx - 1 - width;
				double y1 = currenty + dy / 4d - 1 - width;
				double x2 = hidden.time * dx - 1 + width;
				double y2 = currenty + dy / 4d - 1 + width;

				if (x < x1 || x >= x2 || y < y1 || y >= y2)
				{

				}
				else
				{
					return hidden;
				}
			}

			currenty += dy;

		}

		return null;
	}

	/**
	 * Finds the segment under the mouse among the rows stored by the last paintBars, that is, the
	 * merged rows that were drawn, not the raw distribution. A normal group takes one row; a
	 * type-20 group takes one row per list in listBars. Returns null when nothing matches.
	 */
	public RTZ32_Distribution_Group_Segment getCurrentSegment(int x, int y, int numberBars)
	{

		RTZ32_Configuration_Program program = this.configuration
				.getProgram(this.programNumber);

		double dx = (double) this.getWidth() / program.getRealCycle();
		double dy = (int) ((double) this.getHeight() / numberBars);

		double currenty = 0;

		int numberValidsGroups = this.configuration.getNumberValidGroups();

		for (int i = 0; i < numberValidsGroups; i++)
		{
			RTZ32_Configuration_Group group = this.configuration.groups[i];

			if (group.type != 20)
			{

				for (RTZ32_Distribution_Group_Segment segment : this.lSegmentGroup
						.get(i).lSegments)
				{
					// The hit interval is [startTime * dx, endTime * dx). With dx = 5, a segment
					// from 10 to 20 covers pixels 50 up to, but not including, 100; a point on the
					// shared border belongs to the later segment.
					double x1 = +segment.startTime * dx;
					double y1 = currenty;
					double x2 = segment.endTime * dx;
					double y2 = currenty + dy;

					if (x < x1 || x >= x2 || y < y1 || y >= y2)
					{

					}
					else
					{
						return segment;
					}
				}

				currenty += dy;

			}
			else
			{
				// The rows of a type-20 group come from the listBars that
				// replaceInformationSegments filled with four consecutive rows of the painted
				// list.
				for (List<RTZ32_Distribution_Group_Segment> listSegments : this.lSegmentGroup
						.get(i).listBars)
				{
					for (RTZ32_Distribution_Group_Segment segment : listSegments)
					{
						double x1 = +segment.startTime * dx;
						double y1 = currenty;
						double x2 = segment.endTime * dx;
						double y2 = currenty + dy;

						if (x < x1 || x >= x2 || y < y1 || y >= y2)
						{

						}
						else
						{
							return segment;
						}
					}

					currenty += dy;
				}

			}

		}

		return null;
	}

	/*
	 * PAINTING
	 */

	/**
	 * paint distribution setup
	 * 
	 * @param g2
	 * @param numberBars
	 * @param currentSegment
	 */
	public void paintBars(Graphics2D g2, int numberBars, RTZ32_Distribution_Group_Segment currentSegment)
	{
		// The whole paint is inside one try. An exception prints its stack trace and stops
		// painting the remaining rows; if it happens before replaceInformationSegments,
		// lSegmentGroup keeps the rows from the previous paint.
		try
		{
			this.notValidMinimumGreenTime = false;

			int w = getWidth();
			int h = getHeight();

			RTZ32_Configuration_Program program = this.configuration
					.getProgram(this.programNumber);

			// The numberBars argument is replaced by the count from the configuration. The
			// hit-test methods use the value they are given, so callers must pass this same count
			// for clicks to line up with the drawn rows.
			numberBars = Diagram_Distribution
					.getNumberBars(this.configuration);

			g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));

			// Row height is cast to int before use, so every row starts on a whole pixel and the
			// hit tests reproduce the same borders.
			double dy = (int) ((double) h / (double) numberBars);
			double dx = (double) w / program.getRealCycle();

			double currenty = 0;

			int numberValidsGroups = this.configuration.getNumberValidGroups();

			// Becomes true only when there is at least one non-empty retractable and every
			// non-empty one is hidden. Example: three retractables, one empty and two hidden,
			// gives numOcultas = 2 and numTotal = 2, so todasOcultas is true; with no non-empty
			// retractable at all it stays false.
			boolean todasOcultas = false;

			/*
			 * RECOGER TODOS LOS GRUPOS ANTES DE MODIFICAR PARA LAS CLAUSULAS...
			 */
			List<List<RTZ32_Distribution_Group_Segment>> lsegments = new ArrayList<>();

			int numOcultas = 0;
			int numTotal = 0;

			for (int j = 0; j < program.trolley.retractables.length; j++)
			{
				if (!program.trolley.retractables[j].visible && !program.trolley.retractables[j].isEmpty())
				{
					numOcultas++;
				}

				if (!program.trolley.retractables[j].isEmpty())
				{
					numTotal++;
				}
			}

			if (numOcultas == numTotal && numTotal > 0)
			{
				todasOcultas = true;
			}

			// Builds a flat list of rows in display order: one list per normal group and one per
			// listBars entry of a type-20 group. Every segment is cloned with Serialization.clone,
			// so the edits below never touch the distribution held by diagram_Distribution.
			for (int i = 0; i < numberValidsGroups; i++)
			{
				RTZ32_Configuration_Group group = this.configuration.groups[i];

				if (group.type != 20)
				{
					List<RTZ32_Distribution_Group_Segment> l = new ArrayList<>();

					for (RTZ32_Distribution_Group_Segment segment : this.diagram_Distribution.distribution.groups
							.get(i).segments)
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
						{
							numOcultas++;
						}

						if (!program.trolley.retractables[j].isEmpty())
						{
							numTotal++;
						}
					}

					// replaceInformationSegments and the painting loop both take exactly four rows
					// for a type-20 group, so listBars is expected to hold four lists.
					for (ArrayList<RTZ32_Distribution_Group_Segment> listSegments : this.diagram_Distribution.distribution.groups
							.get(i).listBars)
					{
						List<RTZ32_Distribution_Group_Segment> l = new ArrayList<>();

						for (RTZ32_Distribution_Group_Segment segment : listSegments)
						{
							l.add(Serialization
									.clone(segment));
						}

						lsegments.add(l);
					}
				}

			}

			/*
			 * Modificaciones ...
			 */

			long retractablesNotVisible = Stream.of(program.trolley.retractables)
					.filter(retractable -> !retractable.visible).count();

			// Set by any retractable whose visible flag is false, empty or not, and it decides
			// whether the normal rows are rebuilt from impulses below.
			boolean hayOcultas = false;

			// For each hidden retractable, a fresh snapshot of all rows is taken, and the four
			// rows of every type-20 group are edited in lsegments against that snapshot. Taking
			// the snapshot per retractable lets each pass see the edits of the previous one, while
			// the positions read during a pass stay fixed.
			for (int j = 0; j < program.trolley.retractables.length; j++)
			{
				boolean lastRetractable = (j + 1 == retractablesNotVisible) ? true
						: false;

				if (!program.trolley.retractables[j].visible)
				{
					hayOcultas = true;

					/* retractables trolley */

					List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux = this
							.getSegments(lsegments);

					// Row index of type-20 group i is i + offset, since each earlier type-20 group
					// takes three extra rows. Example: groups [type 20, type 1, type 20] put the
					// first group in rows 0 to 3 and the third in rows 5 to 8 (2 + 3).
					int offset = 0;

					for (int i = 0; i < numberValidsGroups; i++)
					{
						RTZ32_Configuration_Group group = this.configuration.groups[i];

						if (group.type == 20)
						{

							this.retractablesTrolley(group, todasOcultas, lsegmentsAux, i, program, j, lsegments, offset,
									lastRetractable);
							offset += 3;

						}
					}

				}

			}

			// Normal rows are rebuilt only when some retractable is hidden; otherwise the cloned
			// distribution segments are painted as they are, after merging.
			if (hayOcultas)
			{

				/* retractables */

				List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux = this
						.getSegments(lsegments);

				int offset = 0;

				for (int i = 0; i < numberValidsGroups; i++)
				{

					RTZ32_Configuration_Group group = this.configuration.groups[i];

					if (group.type != 20)
					{
						// The rebuilt row replaces the cloned one completely, so any content of
						// the distribution segments for that group is dropped whenever hayOcultas
						// is true.
						List<RTZ32_Distribution_Group_Segment> result = this
								.retractables(lsegmentsAux, i, group, program, lsegments, program.trolley.retractables,
										todasOcultas);

						// set(i + offset, ...) writes by row index. Each earlier type-20 group adds
						// three extra rows, as in replaceInformationSegments.
						lsegments.set(i + offset, result);
					}
					else
					{
						offset += 3;
					}
				}
			}

			/*
			 * AJUSTAR...
			 */
			for (List<RTZ32_Distribution_Group_Segment> segment : lsegments)
			{
				// Merging is repeated until a pass finds nothing, because extending one segment
				// can make it reach a further segment of the same colour that the previous pass
				// did not link.
				List<RTZ32_Distribution_Group_Segment> lRemove = this.mergeSameSegments(segment);

				while (lRemove.size() > 0)
				{
					segment.removeIf(lRemove::contains);

					lRemove = this.mergeSameSegments(segment);
				}

			}

			/*
			 * CARGAR DE NUEVO...
			 */
			this.replaceInformationSegments(lsegments);

			/*
			 * PINTAR..
			 */
			int type20Offset = 0;
			int type20Row = 0;
			for (int i = 0; i < lsegments.size(); i++)
			{

				// These row lists are the same objects stored in lSegmentGroup a moment ago, not
				// copies, so the splitting, joining and time shifting below also change what
				// getCurrentSegment later finds.
				List<RTZ32_Distribution_Group_Segment> lsegmentsGroup = lsegments.get(i);

				// Rows and configuration groups are indexed differently: each type-20 group fills
				// four consecutive rows, so the group index is the row index minus the extra rows
				// already passed. One type-20 group raises type20Offset by one on each of its first
				// three rows, which keeps the lookup aligned with later groups.
				RTZ32_Configuration_Group group = this.configuration.groups[i - type20Offset];

				if (group.type == 20)
				{
					// type20Row counts the rows of the current type-20 group: the first three
					// raise type20Offset and the fourth resets the counter. Example: groups [type
					// 20, type 1] give offsets 1, 2, 3 on rows 0 to 2, offset 3 stays on row 3,
					// and row 4 reads groups[4 - 3], the type-1 group.
					if (++type20Row < 4)
					{
						type20Offset++;
					}
					else
					{
						type20Row = 0;
					}

					/*
					 * validar MINIMUM GREEN TIME
					 */
					if (!this.notValidMinimumGreenTime)
					{

						// Only type-20 rows are validated, and only until the first failure, since
						// the flag is never cleared again within this paint.
						this.notValidMinimumGreenTime = this
								.validateMinimumGreenTime(group, lsegmentsGroup);
					}

					/*
					 * MODIFICAR ZONA OCULTA DE GRUPOS...
					 */
					for (int j = 0; j < program.trolley.retractables.length; j++)
					{
						// A hidden retractable is cut out of each type-20 row here, at paint time.
						// A segment that covers the retractable start ends there, and a clone
						// starts at the retractable end. Example: segment 10-50 and retractable
						// 20-30 give 10-20 and a clone at 30-50.
						RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[j];

						if (!retractable.isEmpty())
						{
							if (!retractable.visible)
							{

								// size() is read on every pass, so clones appended during the loop
								// are visited as well.
								for (int k = 0; k < lsegmentsGroup.size(); k++)
								{
									RTZ32_Distribution_Group_Segment segment = lsegmentsGroup.get(k);

									if (segment.startTime <= retractable.startTime && segment.endTime >= retractable.startTime)
									{
										RTZ32_Distribution_Group_Segment segment2 = Serialization
												.clone(segment);

										segment2.startTime = retractable.endTime;
										segment2.endTime = segment2.startTime
												+ (segment2.endTime - retractable.endTime);

										// A clone whose end falls before its start, as happens
										// when the segment ended inside the hidden span, is
										// discarded; a zero-length clone is kept.
										if (!(segment2.endTime < segment2.startTime))
										{
											lsegmentsGroup.add(segment2);
										}

										segment.endTime = retractable.startTime;
									}
								}

							}
						}
					}

					/* UNIR */
					List<RTZ32_Distribution_Group_Segment> lremove = new ArrayList<>();

					// A green segment (colour 1) followed by a red one (colour 3) takes the red
					// one's end. Pairs are checked by index before any removal, so the removed
					// neighbour's end is read before it leaves the list.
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
					{
						lsegmentsGroup.removeAll(lremove);
					}

					lremove.clear();

					// Neighbours of one colour that touch exactly are joined into the first one.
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
					{
						lsegmentsGroup.removeAll(lremove);
					}

					/* REORDENAR */
					Collections.sort(lsegmentsGroup, new Comparator<RTZ32_Distribution_Group_Segment>()
					{
						@Override
						public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
						{
							if (o1.startTime < o2.startTime)
							{
								return -1;
							}

							if (o1.startTime > o2.startTime)
							{
								return 1;
							}

							return 0;
						}
					});

				}

				/* MISMOS TIEMPOS */
				for (int k = 0; k < lsegmentsGroup.size() - 1; k++)
				{
					// Every row, type-20 or not, is made gap-free here: the next segment slides to
					// the current end and keeps its length. Example: a segment ending at 20
					// followed by 25-40 turns the latter into 20-35; an overlap such as 18-30
					// after an end of 20 gives 20-32.
					RTZ32_Distribution_Group_Segment segment = lsegmentsGroup.get(k);
					RTZ32_Distribution_Group_Segment segmentNext = lsegmentsGroup.get(k + 1);

					if (segment.endTime != segmentNext.startTime)
					{
						int dif = segmentNext.startTime - segment.endTime;

						segmentNext.startTime = segment.endTime;
						segmentNext.endTime -= dif;
					}
				}

				// The last segment is stretched or cut to the real cycle, so every row spans the
				// full panel width.
				if (lsegmentsGroup.size() > 0)
				{
					RTZ32_Distribution_Group_Segment segmentLast = lsegmentsGroup.get(lsegmentsGroup.size() - 1);

					if (!(segmentLast.endTime == program.getRealCycle()))
					{
						segmentLast.endTime = program.getRealCycle();
					}
				}

				/* PINTAR */
				for (RTZ32_Distribution_Group_Segment segment : lsegmentsGroup)
				{
					// The highlight is chosen by object identity with currentSegment, not by equal
					// times.
					this.drawBar(segment.startTime * dx, currenty, segment.endTime * dx, currenty + dy, segment.color, g2,
							segment==currentSegment);
				}

				// The font is left on g2 after each row; drawHidden later writes with whatever
				// font g2 holds.
				g2.setFont(FlatGUI.lookDesign.getFont("label.font")
						.deriveFont(Font.BOLD | Font.ITALIC).deriveFont(12f));

				currenty += dy;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Splits the flat row list back into one SegmentGroup per valid group. Groups are read 1-based
	 * through getGroup(i + 1), and a type-20 group takes four consecutive rows starting at i +
	 * offset. The stored lists are references to the rows in lsegments, not copies.
	 */
	public void replaceInformationSegments(List<List<RTZ32_Distribution_Group_Segment>> lsegments)
	{
		// The previous paint's rows are dropped first, so the list always matches the rows of the
		// latest paint.
		this.lSegmentGroup.clear();

		int offset = 0;

		for (int i = 0; i < this.configuration.getNumberValidGroups(); i++)
		{
			RTZ32_Configuration_Group group = this.configuration.getGroup(i + 1);

			SegmentGroup sgroup = new SegmentGroup();

			if (group.type == 20)
			{
				for (int j = 0; j < 4; j++)
				{
					sgroup.listBars.add(lsegments.get(i + offset + j));
				}

				// Example: groups [type 1, type 20, type 1] read rows 0, then 1 to 4, then 2 + 3 =
				// 5.
				offset += 3;
			}
			else
			{
				sgroup.lSegments = lsegments.get(i + offset);
			}

			this.lSegmentGroup.add(sgroup);
		}
	}

	/**
	 * Returns a deep copy of every row: new outer and inner lists and cloned segments. Edits made
	 * to lsegments afterwards therefore do not show in the copy, and the copy can serve as a fixed
	 * reference for the trolley pass.
	 */
	public List<List<RTZ32_Distribution_Group_Segment>> getSegments(List<List<RTZ32_Distribution_Group_Segment>> lsegments)
	{
		List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux = new ArrayList<>();

		for (int i = 0; i < lsegments.size(); i++)
		{
			List<RTZ32_Distribution_Group_Segment> l = new ArrayList<>();

			for (RTZ32_Distribution_Group_Segment segment : lsegments.get(i))
			{
				l.add(Serialization
						.clone(segment));
			}

			lsegmentsAux.add(l);
		}

		return lsegmentsAux;
	}

	/**
	 * Cuts retractable j out of the four rows of one type-20 group, starting at row i + offset.
	 * Times are read from the snapshot lsegmentsAux and writes go to the live lists in lsegments,
	 * which can grow as segments are split. When every non-empty retractable is hidden, each
	 * non-empty row becomes one green segment instead.
	 */
	public void retractablesTrolley(RTZ32_Configuration_Group group, boolean todasOcultas, List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Program program, int j, List<List<RTZ32_Distribution_Group_Segment>> lsegments, int offset, boolean lastRetractable)
	{

		if (!todasOcultas)
		{
			/* trolley */

			for (int g = offset; g < 4 + offset; g++)
			{
				// Position of the matching live segment in lsegments. It advances once per
				// snapshot segment and once more for every inserted piece, so it stays aligned
				// after splits. Example: snapshot [A, B] where A is split inserts a piece at index
				// 1, and B is then found at live index 2.
				int indexSegments = 0;

				for (int k = 0; k < lsegmentsAux.get(i + g).size(); k++)
				{
					RTZ32_Distribution_Group_Segment segment = lsegmentsAux.get(i + g).get(k);

					// Overlap test: the segment starts before the retractable ends and ends at or
					// after it starts. e and f below are the two ends of the shared interval.
					if (segment.startTime < program.trolley.retractables[j].endTime
							&& segment.endTime >= program.trolley.retractables[j].startTime)
					{
						int e = Math.max(segment.startTime, program.trolley.retractables[j].startTime);
						int f = Math.min(segment.endTime, program.trolley.retractables[j].endTime);

						/*
						 * AQUI DEBO DECIDIR LAS OPCIONES
						 *
						 *
						 * exacto ... cuelgo desde el retractable[i].start hasta el retractable[i].end
						 *
						 * not DIVIDE LA 'i' en 2 con el tiempo exacto ...
						 *
						 */

						if (e < f)
						{
							// The hidden span lies wholly inside the segment. The live segment is
							// cut at the span start and a green piece resumes at the span end with
							// the remaining length. Example: segment 10-50 with span 20-30 gives
							// green 10-20 and green 30-50; a preceding wait segment (colour 4)
							// turns green.
							if (e == program.trolley.retractables[j].startTime
									&& f == program.trolley.retractables[j].endTime)
							{

								if (indexSegments > 0)
								{
									RTZ32_Distribution_Group_Segment segmentprevious = lsegments.get(i + g).get(indexSegments - 1);

									if (segmentprevious.color == 4)
									{
										segmentprevious.color = 1;
									}
								}

								RTZ32_Distribution_Group_Segment segmentclone = lsegments.get(i + g).get(indexSegments);

								segmentclone.endTime = program.trolley.retractables[j].startTime;
								segmentclone.color = 1;

								RTZ32_Distribution_Group_Segment segmentnew = Serialization.clone(segmentclone);
								segmentnew.startTime = program.trolley.retractables[j].endTime;
								segmentnew.endTime = program.trolley.retractables[j].endTime + (segment.endTime - program.trolley.retractables[j].endTime);
								segmentnew.color = 1;

								lsegments.get(i + g).add(indexSegments + 1, segmentnew);

								indexSegments++;
							}
							else
							{
								/*
								 * suponer un campo 20-50 y ocultar el tiempo 20-45 por trolley ...
								 */

								RTZ32_Distribution_Group_Segment segmentclone = lsegments.get(i + g).get(indexSegments);

								// The whole segment lies inside the span, so it is moved, not cut,
								// keeping its length and turning green. Normally it starts at the
								// span end (segment 22-28 with span 20-30 becomes 30-36), but if
								// the previous live segment already ends after the span start, it
								// starts at that end.
								if (e == segmentclone.startTime && f == segmentclone.endTime)
								{

									/* wait or clearence ... ojo con el 1er segmento que debe ser green ... */
									if (indexSegments > 0)
									{

										RTZ32_Distribution_Group_Segment segmentprevious = lsegments.get(i + g).get(indexSegments - 1);

										if (segmentprevious.endTime <= program.trolley.retractables[j].startTime)
										{
											segmentclone.startTime = program.trolley.retractables[j].endTime;
											segmentclone.endTime = program.trolley.retractables[j].endTime
													+ (segment.endTime - segment.startTime);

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
										segmentclone.startTime = program.trolley.retractables[j].endTime;
										segmentclone.endTime = program.trolley.retractables[j].endTime
												+ (segment.endTime - segment.startTime);

										segmentclone.color = 1;
									}

								}
								else if (f == segmentclone.endTime)
								{
									// The span covers the tail of the segment: the segment is cut
									// at e and a green piece as long as the hidden tail starts at
									// the span end. Example: segment 10-25 with span 20-30 gives
									// 10-20 and 30-35.
									segmentclone.endTime = e;
									segmentclone.color = 1;

									RTZ32_Distribution_Group_Segment segmentnew = Serialization.clone(segmentclone);
									segmentnew.startTime = program.trolley.retractables[j].endTime;
									segmentnew.endTime = program.trolley.retractables[j].endTime + (segment.endTime - e);
									segmentnew.color = 1;

									lsegments.get(i + g).add(indexSegments + 1, segmentnew);

									indexSegments++;
								}
								else
								{
									// The window covers only the head of the segment. The start
									// moves back to the previous segment's end, if there is one.
									if (indexSegments > 0)
									{
										RTZ32_Distribution_Group_Segment segmentprevious = lsegments.get(i + g).get(indexSegments - 1);

										segmentclone.startTime = segmentprevious.endTime;
									}
								}

							}

						}
						else if (e == f && segment.color == 4 && k < lsegmentsAux.get(i + g).size() - 1)
						{
							// e equals f when the segment ends exactly where the span starts. The
							// size guard above makes sure a next snapshot segment exists before it
							// is read.
							RTZ32_Distribution_Group_Segment segmentnext = lsegmentsAux.get(i + g).get(k + 1);

							if (segmentnext.color != 3)
							{
								// aqui transformo a 1
								segment.color = 1;
							}
						}

					}
					else if (segment.color == 4 && k < lsegmentsAux.get(i + g).size() - 1)
					{
						// Segments that do not reach the span get the same wait-to-green rule,
						// unless a red segment follows them.
						RTZ32_Distribution_Group_Segment segmentnext = lsegmentsAux.get(i + g).get(k + 1);

						if (segmentnext.color != 3)
						{
							// aqui transformo a 1
							segment.color = 1;
						}
					}

					// Counts the snapshot segment just handled, so indexSegments moves on to its
					// live counterpart.
					indexSegments++;
				}

			}
		}
		else if (todasOcultas)
		{
			/*
			 * SI ESTAN TODAS OCULTAS ==> forzar a green ...
			 */

			for (int g = offset; g < 4 + offset; g++)
			{

				// Empty rows stay empty; any other row becomes one green segment over 0 to
				// program.cycle, ordering fields set to 1.
				if (lsegments.get(i + g).size() > 0)
				{
					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 1;
					segment1.colorOrder = 1;
					segment1.impulseOrder = 1;
					segment1.endTime = program.cycle;

					lsegments.get(i + g).clear();
					lsegments.get(i + g).add(segment1);
				}

			}
		}
	}

	/*
	 *
	 * RETRACTABLES
	 *
	 *
	 */
	public List<RTZ32_Distribution_Group_Segment> retractables(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, RTZ32_Configuration_Program_Trolley_Retractable[] retractables, boolean todasOcultas)
	{
		// Rebuilds one normal row from the group's impulses instead of editing the cloned
		// segments. The impulses are filtered by the hidden retractables, passed to the builder
		// for the group type, and the result is closed, ordered, merged and split around hidden
		// spans. If an exception occurs, it is printed and the list built so far is returned.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		try
		{

			// The program's timing for this group number; for type 40 it may be replaced below by
			// the timing of a type-30 group.
			RTZ32_Configuration_Program_Group groupProgram = program.getGroup(group.number);

			/* asociar configuracion si es linked */
			if (group.type == 40)
			{
				// For type 40, the first impulse is a 1-based position among the type-30 groups in
				// configuration order. Example: 2 takes the timing of the second type-30 group.
				// Setting k to the array length ends the search; with no match, the group keeps
				// its own timing.
				int number = groupProgram.impulses.get(0);

				/*
				 * recorrer todos los grupos para asociar con el "llamado" segun su orden de
				 * aparicion...
				 */
				int position = 0;

				for (int k = 0; k < this.configuration.groups.length; k++)
				{

					RTZ32_Configuration_Group group30 = this.configuration.groups[k];

					if (group30.type == 30)
					{
						position++;
					}

					if (group30.type == 30 && position == number)
					{
						groupProgram = program.getGroup(group30.number);
						k = this.configuration.groups.length;
					}

				}
			}

			/*
			 * CARGAR TIEMPOS DE ESTE GRUPO
			 */
			List<ImpulseGroup> limpulses = new ArrayList<>();

			// An impulse's colour comes from its position in the impulse list through setColor,
			// not from its time. Types 30 and 40 skip impulses that are zero or negative; every
			// other type keeps them all, including 0.
			for (int k = 0; k < groupProgram.impulses.size(); k++)
			{

				int impulse = groupProgram.impulses.get(k);

				if (impulse > 0 || (group.type != 30 && group.type != 40))
				{
					ImpulseGroup impulseGroup = new ImpulseGroup();
					impulseGroup.setColor(group.type, k);
					impulseGroup.impulse = impulse;
					limpulses.add(impulseGroup);
				}
			}

			/* REORDENAR */
			Collections.sort(limpulses, new Comparator<ImpulseGroup>()
			{
				@Override
				public int compare(ImpulseGroup o1, ImpulseGroup o2)
				{
					if (o1.impulse < o2.impulse)
					{
						return -1;
					}

					if (o1.impulse > o2.impulse)
					{
						return 1;
					}

					return 0;
				}
			});

			/* OCULTAR SI HAY RETRACTABLES (ojo solo not visible)... */
			List<ImpulseGroup> lremove = new ArrayList<>();

			// Impulses that fall in [startTime, endTime) of a hidden, non-empty retractable are
			// dropped, so no colour change is generated inside hidden time.
			for (int j = 0; j < program.trolley.retractables.length; j++)
			{
				RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[j];

				if (!retractable.isEmpty())
				{
					if (!retractable.visible)
					{

						for (ImpulseGroup impulseGroup : limpulses)
						{
							if (impulseGroup.impulse >= retractable.startTime
									&& impulseGroup.impulse < retractable.endTime)
							{
								lremove.add(impulseGroup);
							}
						}
					}
				}
			}

			if (lremove.size() > 0)
			{
				limpulses.removeAll(lremove);
			}

			lremove.clear();

			/* MISMO VALOR O INTERMITENTE PREVALECE ROJO/GREEN */
			for (int k = 1; k < limpulses.size(); k++)
			{
				// Neighbours are compared on the sorted list. At equal times a repeated colour
				// drops the later one, green followed by colour 2 drops the green, and green
				// followed by colour 5 drops the 5. At different times, colour 3 followed by
				// colour 2 drops the 2.
				ImpulseGroup impulseGroupPrevious = limpulses.get(k - 1);
				ImpulseGroup impulseGroup = limpulses.get(k);

				// ImpulseGroup has no equals override, so removeAll below removes exactly the
				// listed objects even when two impulses share time and colour.
				if (impulseGroupPrevious.impulse == impulseGroup.impulse
						&& impulseGroupPrevious.color == impulseGroup.color)
				{

					lremove.add(impulseGroup);

				}
				else if (impulseGroupPrevious.impulse == impulseGroup.impulse
						&& impulseGroupPrevious.color != impulseGroup.color)
				{
					if (impulseGroupPrevious.color == 1 && impulseGroup.color == 2)
					{
						lremove.add(impulseGroupPrevious);
					}
					else if (impulseGroupPrevious.color == 1 && impulseGroup.color == 5)
					{
						lremove.add(impulseGroup);
					}
				}
				else if (impulseGroupPrevious.color == 3 && impulseGroup.color == 2)
				{
					lremove.add(impulseGroup);

				}
			}

			if (lremove.size() > 0)
			{
				limpulses.removeAll(lremove);
			}

			lremove.clear();

			/* PROCESAR SEGMENTOS ... */

			if (group.type == 1)
			{
				// Only the types listed in this chain build segments; for any other type the list
				// stays empty and the row is painted with nothing in it.
				lsegmentsResult = this
						.segments_type_1(lsegmentsAux, i, group, program, lsegments, limpulses);
			}
			else if (group.type == 2)
			{
				lsegmentsResult = this
						.segments_type_2(lsegmentsAux, i, group, program, lsegments, limpulses);
			}
			else if (group.type == 3)
			{
				lsegmentsResult = this
						.segments_type_3(lsegmentsAux, i, group, program, lsegments, limpulses);
			}
			else if (group.type == 4)
			{
				lsegmentsResult = this
						.segments_type_4(lsegmentsAux, i, group, program, lsegments, limpulses);
			}
			else if (group.type == 5)
			{
				lsegmentsResult = this
						.segments_type_5(lsegmentsAux, i, group, program, lsegments, limpulses);
			}
			else if (group.type == 6)
			{
				lsegmentsResult = this
						.segments_type_6(lsegmentsAux, i, group, program, lsegments, limpulses);
			}
			else if (group.type == 7)
			{
				lsegmentsResult = this
						.segments_type_7(lsegmentsAux, i, group, program, lsegments, limpulses);
			}

			else if (group.type == 21)
			{
				lsegmentsResult = this
						.segments_type_21(lsegmentsAux, i, group, program, lsegments, limpulses);
			}

			else if (group.type == 30)
			{
				lsegmentsResult = this
						.segments_type_30(lsegmentsAux, i, group, program, lsegments, limpulses, todasOcultas);
			}
			else if (group.type == 31)
			{
				lsegmentsResult = this
						.segments_type_31(lsegmentsAux, i, group, program, lsegments, limpulses);
			}
			else if (group.type == 32)
			{
				lsegmentsResult = this
						.segments_type_32(lsegmentsAux, i, group, program, lsegments, limpulses);
			}
			else if (group.type == 40)
			{
				// Type 40 uses the type-30 builder, with the timing chosen above.
				lsegmentsResult = this
						.segments_type_30(lsegmentsAux, i, group, program, lsegments, limpulses, todasOcultas);
			}
			else if (group.type == 41)
			{
				lsegmentsResult = this
						.segments_type_41(lsegmentsAux, i, group, program, lsegments, limpulses);
			}

			/*
			 * ultimo campo hasta el final ...
			 */
			if (lsegmentsResult.size() > 0)
			{
				// The builders close rows at program.cycle, not at the real cycle; paintBars later
				// stretches the last segment to the real cycle.
				lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;
			}

			/* REORDENAR */
			Collections.sort(lsegmentsResult,
					new Comparator<RTZ32_Distribution_Group_Segment>()
					{
						@Override
						public int compare(RTZ32_Distribution_Group_Segment o1,
								RTZ32_Distribution_Group_Segment o2)
						{
							if (o1.startTime < o2.startTime)
							{
								return -1;
							}

							if (o1.startTime > o2.startTime)
							{
								return 1;
							}

							return 0;
						}
					});

			/*
			 * rellenar endTime == 0 con atras...
			 */
			for (int k = 0; k < lsegmentsResult.size(); k++)
			{
				// An endTime of 0 marks an open end left by a builder. After sorting, it takes the
				// next segment's start, or the cycle when it is last.
				RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);

				if (segment.endTime == 0)
				{
					if (k == lsegmentsResult.size() - 1)
					{
						segment.endTime = program.cycle;
					}
					else
					{
						RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(k + 1);
						segment.endTime = segmentNext.startTime;
					}

				}

			}

			/*
			 * EXACTOS
			 */

			List<RTZ32_Distribution_Group_Segment> lremoveSegments = new ArrayList<>();

			// Walking backwards collapses whole runs of one colour. Example: green 0-10, 10-20,
			// 20-30 become one green 0-30, because k = 2 extends k = 1 to 30 and k = 1 then
			// extends k = 0 to 30.
			for (int k = lsegmentsResult.size() - 1; k > 0; k--)
			{
				RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
				RTZ32_Distribution_Group_Segment segmentPrevious = lsegmentsResult
						.get(k - 1);

				if (segment.color == segmentPrevious.color)
				{
					segmentPrevious.endTime = segment.endTime;
					lremoveSegments.add(segment);
				}
			}

			if (lremoveSegments.size() > 0)
			{
				lsegmentsResult.removeAll(lremoveSegments);
			}

			lremoveSegments.clear();

			/*
			 * ocultar segun retractables ....
			 */
			for (int j = 0; j < program.trolley.retractables.length; j++)
			{
				// The same cut as in paintBars: a segment covering the hidden start ends there and
				// a clone resumes at the hidden end. Pieces that come out empty or reversed are
				// removed a few steps below.
				RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[j];

				if (!retractable.isEmpty())
				{
					if (!retractable.visible)
					{
						/*
						 * recorrer todos los segmentos...
						 */
						for (int k = 0; k < lsegmentsResult.size(); k++)
						{

							RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);

							/* si esta dentro del intervalo ... */

							if (segment.startTime <= retractable.startTime
									&& segment.endTime >= retractable.startTime)
							{

								RTZ32_Distribution_Group_Segment segment2 = Serialization
										.clone(segment);

								segment2.startTime = retractable.endTime;
								segment2.endTime = segment2.startTime
										+ (segment2.endTime - retractable.endTime);

								// The clone is appended at the end, which is why the list is
								// sorted again right after this loop.
								lsegmentsResult.add(segment2);

								segment.endTime = retractable.startTime;
							}

						}

					}
				}

			}

			/* REORDENAR */
			Collections.sort(lsegmentsResult,
					new Comparator<RTZ32_Distribution_Group_Segment>()
					{
						@Override
						public int compare(RTZ32_Distribution_Group_Segment o1,
								RTZ32_Distribution_Group_Segment o2)
						{
							if (o1.startTime < o2.startTime)
							{
								return -1;
							}

							if (o1.startTime > o2.startTime)
							{
								return 1;
							}

							return 0;
						}
					});

			/* UNIR */

			for (int k = 1; k < lsegmentsResult.size(); k++)
			{
				RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
				RTZ32_Distribution_Group_Segment segmentPrevious = lsegmentsResult
						.get(k - 1);

				// A red segment absorbs the amber (colour 2) that follows it, so the red runs
				// through.
				if (segmentPrevious.color == 3 && segment.color == 2)
				{
					segmentPrevious.endTime = segment.endTime;
					lremoveSegments.add(segment);
				}
			}

			if (lremoveSegments.size() > 0)
			{
				lsegmentsResult.removeAll(lremoveSegments);
			}

			lremoveSegments.clear();

			for (int k = 0; k < lsegmentsResult.size(); k++)
			{
				RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);

				// Segments of zero or negative length, left by the cuts above, are dropped.
				if (segment.startTime == segment.endTime || segment.startTime > segment.endTime)
				{
					lremoveSegments.add(segment);
				}
			}

			if (lremoveSegments.size() > 0)
			{
				lsegmentsResult.removeAll(lremoveSegments);
			}

			/* por 3 5 4 5 3 */
			lremoveSegments.clear();

			// Dropping empty segments can bring a red and an amber together, so the
			// red-absorbs-amber pass runs once more.
			for (int k = 1; k < lsegmentsResult.size(); k++)
			{
				RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
				RTZ32_Distribution_Group_Segment segmentPrevious = lsegmentsResult
						.get(k - 1);

				if (segmentPrevious.color == 3 && segment.color == 2)
				{
					segmentPrevious.endTime = segment.endTime;
					lremoveSegments.add(segment);
				}
			}

			if (lremoveSegments.size() > 0)
			{
				lsegmentsResult.removeAll(lremoveSegments);
			}

			lremoveSegments.clear();

			// The row wraps around the cycle: when it ends red and starts amber, the first segment
			// turns red so the red appears continuous across the wrap.
			if (lsegmentsResult.size() >= 2)
			{
				RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(0);
				RTZ32_Distribution_Group_Segment segmentPrevious = lsegmentsResult.get(lsegmentsResult.size() - 1);

				if (segmentPrevious.color == 3 && segment.color == 2)
				{
					segment.color = segmentPrevious.color;
				}

			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return lsegmentsResult;
	}

	/*
	 * 31 PEATONALES
	 */
	private List<RTZ32_Distribution_Group_Segment> segments_type_31(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
	{
		// Builds a row from alternating impulses: a green impulse (colour 1) gives green up to the
		// next impulse, and an amber impulse (colour 2), when first or after green, gives 3
		// seconds of amber and then red until the next green. Example: green at 10 and amber at 40
		// with a cycle of 60 give green 10-40, amber 40-43, red 43-60, and the start step adds red
		// 0-10. An empty impulse list makes the get below throw, which retractables catches.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		/* procesar tiempos nuevos ... */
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
				{
					segment1.endTime = program.cycle;
				}
			}
			else if (impulseGroup.color == 2)
			{
				// An amber first impulse has no preceding green, yet still gets its 3-second amber
				// and red.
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
					segment2.endTime = 0;
					lsegmentsResult.add(segment2);
					index++;

					if (k == limpulses.size() - 1)
					{
						segment2.endTime = program.cycle;
					}
					else
					{
						ImpulseGroup impulseGroupNext = limpulses.get(k + 1);

						// The red closes only at a following green impulse; otherwise its end
						// stays 0 and is filled later by retractables.
						if (impulseGroupNext.color == 1)
						{
							segment2.endTime = impulseGroupNext.impulse;
						}
					}

				}
				else if (k > 0)
				{
					ImpulseGroup impulseGroupPrevious = limpulses.get(k - 1);

					// An amber impulse after anything other than green adds nothing.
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
						{
							segment2.endTime = program.cycle;
						}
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

		/* REORDENAR */
		Collections.sort(lsegmentsResult, new Comparator<RTZ32_Distribution_Group_Segment>()
		{
			@Override
			public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
			{
				if (o1.startTime < o2.startTime)
				{
					return -1;
				}

				if (o1.startTime > o2.startTime)
				{
					return 1;
				}

				return 0;
			}
		});

		// The last segment is forced to the cycle end so that the row reaches the wrap point.
		lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;

		/*
		 * AJUSTAR EL COMIENZO ...
		 */
		if (lsegmentsResult.get(0).startTime > 0)
		{

			// The row starts after 0, so the time before the first impulse is covered from the end
			// of the cycle, as in a repeating cycle.
			RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult
					.get(lsegmentsResult.size() - 1);

			if (lastSegment.color == 2)
			{

				// An amber tail shorter than 3 seconds continues at time 0. Example: amber 58-60
				// gives dif = 1, so amber 0-1 and, unless a red already follows, red from 1 to the
				// next start. A tail of 3 seconds or more adds nothing here and leaves the start
				// uncovered.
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

					RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult
							.get(1);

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
				// Otherwise, the first segment is pulled back to 0 when it has the same colour as
				// the last, or a segment of the last segment's colour is put in front to cover the
				// gap.
				if (lastSegment.color == lsegmentsResult.get(0).color)
				{
					lsegmentsResult.get(0).startTime = 0;
				}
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

		return lsegmentsResult;
	}

	/*
	 * 1 VEHICULARES
	 */
	@SuppressWarnings("unused")
	private List<RTZ32_Distribution_Group_Segment> segments_type_1(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
	{
		// Handles one or two impulses only. With any other count the list stays empty and the get
		// below throws, which retractables catches, leaving the row empty. Two impulses produce
		// green, 3 seconds of amber and red, placed around the cycle wrap when needed.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		/* procesar tiempos nuevos ... */
		int index = 0;

		// A single impulse yields green for the whole cycle.
		if (limpulses.size() == 1)
		{
			/* SOLO HAY 1 IMPULSO ... SEGMENTO COMPLETO */

			RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
			segment1.startTime = 0;
			segment1.color = 1;
			segment1.colorOrder = index + 1;
			segment1.impulseOrder = index + 1;
			segment1.endTime = program.cycle;
			lsegmentsResult.add(segment1);
			index++;

		}
		else if (limpulses.size() == 2)
		{
			/* SOLO HAY 2 IMPULSOS */
			ImpulseGroup impulseGroup1 = limpulses.get(0);
			ImpulseGroup impulseGroup2 = limpulses.get(1);

			switch (impulseGroup1.color)
			{
			case 1:
				switch (impulseGroup2.color)
				{
				case 1:
					/* SOLO HAY 1 IMPULSO DE OFF... */
					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 1;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;
					break;
				case 2:
					segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = impulseGroup1.impulse;
					segment1.color = 1;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = impulseGroup2.impulse;
					lsegmentsResult.add(segment1);
					index++;

					// The 3-second amber runs past the cycle end, so it is split across the wrap.
					// Example: green 10-58 with a cycle of 60 gives amber 58-60, amber 0-1 and red
					// 1-10. A green starting at 0 leaves no room before it, so the wrap pieces are
					// removed.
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
					else if (impulseGroup2.impulse + 3 == program.cycle)
					{

						// The amber ends exactly at the cycle end, so the red fills 0 up to the
						// green start; with a green at 0, the amber and red are removed.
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
						// Amber and red both fit before the cycle end: amber 40-43 and red 43-60;
						// a green starting after 0, for example at 10, adds red 0-10.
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
					break;
				}
				break;
			case 2:
				switch (impulseGroup2.color)
				{
				case 1:
					/* 1) SOLO HAY 2 IMPULSOS ASI QUE LA SUITA VA A SER IGUAL */

					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					// Amber first: 3 seconds of amber, red until the green impulse, then green to
					// the cycle end.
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
				case 2:
					/* 1) SOLO HAY 1 IMPULSO Y ES INTERMITENTE OJO SOLO SE PUEDE QUEDAR EN INTERMITENTE SI
					 * EL CCU DEJA EL CICLO EN EMERGENCIA O AUTONOMO (COMPLETAMENTE APAGADO) */
					segment1 = new RTZ32_Distribution_Group_Segment();
					// Two amber impulses give a full-cycle green.
					segment1.startTime = 0;
					segment1.color = 1;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				}
				break;
			}

		}

		/* REORDENAR */
		Collections.sort(lsegmentsResult, new Comparator<RTZ32_Distribution_Group_Segment>()
		{
			@Override
			public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
			{
				if (o1.startTime < o2.startTime)
				{
					return -1;
				}

				if (o1.startTime > o2.startTime)
				{
					return 1;
				}

				return 0;
			}
		});

		/*
		 * CUERPO ...
		 */
		lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;

		/*
		 * AJUSTAR EL COMIENZO ...
		 */
		if (lsegmentsResult.get(0).startTime > 0)
		{

			RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult
					.get(lsegmentsResult.size() - 1);

			if (lastSegment.color == 2)
			{

				// An amber tail shorter than 3 seconds continues at 0 and red follows. A longer
				// amber tail instead gets red from 0 up to the first start.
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

					RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult
							.get(1);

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
				// Otherwise, the first segment is pulled back to 0 if it matches the last colour,
				// or the last colour is put in front to cover 0 up to the first start.
				if (lastSegment.color == lsegmentsResult.get(0).color)
				{
					lsegmentsResult.get(0).startTime = 0;
				}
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

		return lsegmentsResult;
	}

	/*
	 * 2 SEMAFOROS
	 */
	private List<RTZ32_Distribution_Group_Segment> segments_type_2(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
	{
		// Each impulse opens a segment of its own colour with an open end. An amber impulse
		// (colour 2) that is first, or follows colour 1 or 5, also adds a fixed 3-second amber and
		// an open red. Because the sort is stable, the open amber entry comes first, gets a zero
		// length in the EXACTOS pass below, and retractables then drops it.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		/* procesar tiempos nuevos ... */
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
				/* INTERMITENTE ... */

				if (k == 0)
				{
					/* intermitente desconectado previamente... */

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
					{
						segment2.endTime = program.cycle;
					}
					else
					{
						ImpulseGroup impulseGroupNext = limpulses.get(k + 1);

						// The red closes at a following green or colour-5 impulse; otherwise its
						// end stays open and is filled from the next start below.
						if (impulseGroupNext.color == 1 || impulseGroupNext.color == 5)
						{
							segment2.endTime = impulseGroupNext.impulse;
						}
					}

				}
				else if (k > 0)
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
						{
							segment2.endTime = program.cycle;
						}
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

		/* REORDENAR */
		Collections.sort(lsegmentsResult, new Comparator<RTZ32_Distribution_Group_Segment>()
		{
			@Override
			public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
			{
				if (o1.startTime < o2.startTime)
				{
					return -1;
				}

				if (o1.startTime > o2.startTime)
				{
					return 1;
				}

				return 0;
			}
		});

		/*
		 * CUERPO ...
		 */
		lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;

		/*
		 * AJUSTAR EL COMIENZO ...
		 */
		if (lsegmentsResult.get(0).startTime > 0)
		{

			RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult
					.get(lsegmentsResult.size() - 1);

			if (lastSegment.color == 2)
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

					RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult
							.get(1);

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
				{
					lsegmentsResult.get(0).startTime = 0;
				}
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

		/*
		 * EXACTOS Y REVISAR EXACTOS TALES
		 */
		for (int k = 0; k < lsegmentsResult.size() - 1; k++)
		{
			// Open ends take the next segment's start, and a red followed by amber turns that
			// amber red, so a flashing pause after red is shown as red.
			RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
			RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(k + 1);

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

	/*
	 * 3 LEMDAS
	 */
	@SuppressWarnings("unused")
	private List<RTZ32_Distribution_Group_Segment> segments_type_3(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
	{
		// Same layout as segments_type_1, but the state after amber is colour 12 instead of red,
		// and there is no closing or start adjustment. Any impulse count other than one or two
		// returns an empty list without an exception.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		/* procesar tiempos nuevos ... */
		int index = 0;

		if (limpulses.size() == 1)
		{
			/* SOLO HAY 1 IMPULSO ... SEGMENTO COMPLETO */

			RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
			segment1.startTime = 0;
			segment1.color = 1;
			segment1.colorOrder = index + 1;
			segment1.impulseOrder = index + 1;
			segment1.endTime = program.cycle;
			lsegmentsResult.add(segment1);
			index++;

		}
		else if (limpulses.size() == 2)
		{
			/* SOLO HAY 2 IMPULSOS */
			ImpulseGroup impulseGroup1 = limpulses.get(0);
			ImpulseGroup impulseGroup2 = limpulses.get(1);

			switch (impulseGroup1.color)
			{
			case 1:
				switch (impulseGroup2.color)
				{
				case 1:
					/* SOLO HAY 1 IMPULSO DE OFF... */

					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 1;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				case 2:

					segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = impulseGroup1.impulse;
					segment1.color = 1;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = impulseGroup2.impulse;
					lsegmentsResult.add(segment1);
					index++;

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
						// Colour 12 takes the place that red has in the type-1 builder.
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
					else if (impulseGroup2.impulse + 3 == program.cycle)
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
					break;
				}
				break;
			case 2:
				switch (impulseGroup2.color)
				{
				case 1:
					/* SOLO HAY 2 IMPULSOS ASI QUE LA SUITA VA A SER IGUAL */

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
				case 2:
					/* 1) SOLO HAY 1 IMPULSO Y ES INTERMITENTE OJO SOLO SE PUEDE QUEDAR EN INTERMITENTE SI
					 * EL CCU DEJA EL CICLO EN EMERGENCIA O AUTONOMO (COMPLETAMENTE APAGADO) */

					segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 1;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				}
				break;
			}

		}

		/* REORDENAR */
		Collections.sort(lsegmentsResult, new Comparator<RTZ32_Distribution_Group_Segment>()
		{
			@Override
			public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
			{
				if (o1.startTime < o2.startTime)
				{
					return -1;
				}

				if (o1.startTime > o2.startTime)
				{
					return 1;
				}

				return 0;
			}
		});

		// The list is only sorted; closing open ends and removing empty pieces happen in
		// retractables.
		return lsegmentsResult;
	}

	/*
	 * 4 BURBUJAS
	 */
	@SuppressWarnings("unused")
	private List<RTZ32_Distribution_Group_Segment> segments_type_4(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
	{
		// Two-state row of green (colour 1) and colour 12. A single impulse keeps its own colour
		// for the whole cycle, and equal colours for both impulses fill the cycle with that
		// colour.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		int index = 0;

		if (limpulses.size() == 1)
		{
			/* SOLO HAY 1 IMPULSO ... SEGMENTO COMPLETO HASTA QUE SE DESCONECTE */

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
		else if (limpulses.size() == 2)
		{
			/* SOLO HAY 2 IMPULSOS */
			ImpulseGroup impulseGroup1 = limpulses.get(0);
			ImpulseGroup impulseGroup2 = limpulses.get(1);

			switch (impulseGroup1.color)
			{
			case 1:
				switch (impulseGroup2.color)
				{
				case 1:
					/* SOLO HAY 1 IMPULSO DE OFF... */

					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 1;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				// Green from its impulse up to the colour-12 impulse, colour 12 to the cycle end,
				// and, if the green starts after 0, colour 12 from 0 as well, since the cycle
				// repeats.
				case 12: // rojo + amarillo titilando

					segment1 = new RTZ32_Distribution_Group_Segment();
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
				break;

			case 12:
				switch (impulseGroup2.color)
				{
				// Colour 12 runs from its impulse up to the green impulse and green to the cycle
				// end. Time before the first impulse stays uncovered here.
				case 1:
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
				case 12:

					segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 12;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				}
				break;
			}

		}

		/* REORDENAR */
		Collections.sort(lsegmentsResult, new Comparator<RTZ32_Distribution_Group_Segment>()
		{
			@Override
			public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
			{
				if (o1.startTime < o2.startTime)
				{
					return -1;
				}

				if (o1.startTime > o2.startTime)
				{
					return 1;
				}

				return 0;
			}
		});

		return lsegmentsResult;
	}

	/*
	 * 5 LEMDAS PEATONALES
	 */
	@SuppressWarnings("unused")
	private List<RTZ32_Distribution_Group_Segment> segments_type_5(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
	{
		// Row for colours 11 and 2. A single impulse, or two colour-2 impulses, fill the cycle
		// with colour 11, and amber then red is inserted around the colour-11 periods.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		int index = 0;

		if (limpulses.size() == 1)
		{
			/* SOLO HAY 1 IMPULSO ... SEGMENTO COMPLETO HASTA QUE SE DESCONECTE */

			RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
			segment1.startTime = 0;
			segment1.color = 11;
			segment1.colorOrder = index + 1;
			segment1.impulseOrder = index + 1;
			segment1.endTime = program.cycle;
			lsegmentsResult.add(segment1);
			index++;

		}
		else if (limpulses.size() == 2)
		{
			/* SOLO HAY 2 IMPULSOS */
			ImpulseGroup impulseGroup1 = limpulses.get(0);
			ImpulseGroup impulseGroup2 = limpulses.get(1);

			switch (impulseGroup1.color)
			{
			case 2:
				switch (impulseGroup2.color)
				{
				case 2:
					/* SOLO HAY 1 IMPULSO DE OFF... */
					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 11;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				// Amber first: 3 seconds of amber, red up to the colour-11 impulse, then colour 11
				// to the cycle end.
				case 11:

					segment1 = new RTZ32_Distribution_Group_Segment();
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
				break;
			// Colour 11 first: it runs up to the amber impulse, followed by 3 seconds of amber and
			// red, split across the wrap as in the type-1 builder.
			case 11:
				switch (impulseGroup2.color)
				{
				case 2:
					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = impulseGroup1.impulse;
					segment1.color = 11;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = impulseGroup2.impulse;
					lsegmentsResult.add(segment1);
					index++;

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
					else if (impulseGroup2.impulse + 3 == program.cycle)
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
					break;
				case 11:

					segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 11;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				}
				break;
			}

		}

		/* REORDENAR */
		Collections.sort(lsegmentsResult, new Comparator<RTZ32_Distribution_Group_Segment>()
		{
			@Override
			public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
			{
				if (o1.startTime < o2.startTime)
				{
					return -1;
				}

				if (o1.startTime > o2.startTime)
				{
					return 1;
				}

				return 0;
			}
		});

		return lsegmentsResult;
	}

	/*
	 * 6 BURBUJAS PEATONALES
	 */
	@SuppressWarnings("unused")
	private List<RTZ32_Distribution_Group_Segment> segments_type_6(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
	{
		// Row for colours 4 and 2, drawn by drawBar as a green dashed bar and as amber. A single
		// impulse fills the cycle with colour 4, and amber then red follows each colour-4 period.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		/* procesar tiempos nuevos ... */
		int index = 0;

		if (limpulses.size() == 1)
		{
			/* SOLO HAY 1 IMPULSO ... SEGMENTO COMPLETO */

			RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
			segment1.startTime = 0;
			segment1.color = 4;
			segment1.colorOrder = index + 1;
			segment1.impulseOrder = index + 1;
			segment1.endTime = program.cycle;
			lsegmentsResult.add(segment1);
			index++;

		}
		else if (limpulses.size() == 2)
		{
			/* SOLO HAY 2 IMPULSOS */
			ImpulseGroup impulseGroup1 = limpulses.get(0);
			ImpulseGroup impulseGroup2 = limpulses.get(1);

			// Amber first: 3 seconds of amber, red up to the colour-4 impulse, then colour 4 to
			// the cycle end.
			switch (impulseGroup1.color)
			{
			case 2:
				switch (impulseGroup2.color)
				{
				case 2:
					/* SOLO HAY 1 IMPULSO DE OFF... */
					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 4;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				case 4:

					segment1 = new RTZ32_Distribution_Group_Segment();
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
				break;
			// Colour 4 first: it ends at the amber impulse, which starts 3 seconds of amber and
			// red, using the same wrap cases as the type-1 builder.
			case 4:
				switch (impulseGroup2.color)
				{
				case 2:
					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = impulseGroup1.impulse;
					segment1.color = 4;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = impulseGroup2.impulse;
					lsegmentsResult.add(segment1);
					index++;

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
					else if (impulseGroup2.impulse + 3 == program.cycle)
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
					break;
				case 4:

					segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 4;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				}
				break;
			}

		}

		/* REORDENAR */
		Collections.sort(lsegmentsResult, new Comparator<RTZ32_Distribution_Group_Segment>()
		{
			@Override
			public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
			{
				if (o1.startTime < o2.startTime)
				{
					return -1;
				}

				if (o1.startTime > o2.startTime)
				{
					return 1;
				}

				return 0;
			}
		});

		return lsegmentsResult;
	}

	/*
	 * 7 BURBUJAS EXTINTORES
	 */
	@SuppressWarnings("unused")
	private List<RTZ32_Distribution_Group_Segment> segments_type_7(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
	{
		// Row for colours 0 and 11. A single impulse keeps its colour for the whole cycle, and two
		// impulses of one colour fill the cycle with it.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		int index = 0;

		if (limpulses.size() == 1)
		{
			/* SOLO HAY 1 IMPULSO ... SEGMENTO COMPLETO HASTA QUE SE DESCONECTE */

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
		else if (limpulses.size() == 2)
		{
			/* SOLO HAY 2 IMPULSOS */
			ImpulseGroup impulseGroup1 = limpulses.get(0);
			ImpulseGroup impulseGroup2 = limpulses.get(1);

			// Colour 0 then 11: colour 0 runs between the impulses and colour 11 to the cycle end;
			// the time before the first impulse is left for retractables to handle.
			switch (impulseGroup1.color)
			{
			case 0:
				switch (impulseGroup2.color)
				{
				case 0:
					/* SOLO HAY 1 IMPULSO DE OFF... */

					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 0;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				case 11:

					segment1 = new RTZ32_Distribution_Group_Segment();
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
				break;
			// Colour 11 then 0: colour 0 also covers 0 up to the colour-11 start, so the row wraps
			// without a gap.
			case 11:
				switch (impulseGroup2.color)
				{
				case 0:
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

					if (segment1.startTime > 0)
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
				case 11:

					segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 11;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				}
				break;
			}
		}

		/* REORDENAR */
		Collections.sort(lsegmentsResult, new Comparator<RTZ32_Distribution_Group_Segment>()
		{
			@Override
			public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
			{
				if (o1.startTime < o2.startTime)
				{
					return -1;
				}

				if (o1.startTime > o2.startTime)
				{
					return 1;
				}

				return 0;
			}
		});

		return lsegmentsResult;
	}

	/*
	 * 21 FLECHAS VIALES EXTINTORES
	 */
	@SuppressWarnings("unused")
	private List<RTZ32_Distribution_Group_Segment> segments_type_21(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
	{
		// Green and colour 15, built like the type-1 builder with colour 15 in place of amber,
		// followed by the same closing and start adjustment with colour 15 as the tail colour. Any
		// impulse count other than one or two leaves the list empty, and the get below throws.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		/* procesar tiempos nuevos ... */
		int index = 0;

		if (limpulses.size() == 1)
		{
			/* SOLO HAY 1 IMPULSO ... SEGMENTO COMPLETO */

			RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
			segment1.startTime = 0;
			segment1.color = 1;
			segment1.colorOrder = index + 1;
			segment1.impulseOrder = index + 1;
			segment1.endTime = program.cycle;
			lsegmentsResult.add(segment1);
			index++;

		}
		else if (limpulses.size() == 2)
		{
			/* SOLO HAY 2 IMPULSOS */
			ImpulseGroup impulseGroup1 = limpulses.get(0);
			ImpulseGroup impulseGroup2 = limpulses.get(1);

			switch (impulseGroup1.color)
			{
			case 1:
				switch (impulseGroup2.color)
				{
				case 1:
					/* SOLO HAY 1 IMPULSO DE OFF... */
					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 1;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				case 15:
					segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = impulseGroup1.impulse;
					segment1.color = 1;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = impulseGroup2.impulse;
					lsegmentsResult.add(segment1);
					index++;

					// Colour 15 runs 3 seconds past its impulse, split across the cycle end when
					// needed; red follows up to the green start.
					if (impulseGroup2.impulse + 3 > program.cycle)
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
					else if (impulseGroup2.impulse + 3 == program.cycle)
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

					break;
				}
				break;
			case 15:
				switch (impulseGroup2.color)
				{
				case 1:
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
				case 15:

					// Two colour-15 impulses give a full-cycle green, as in the type-1 builder.
					segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = 0;
					segment1.color = 1;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = program.cycle;
					lsegmentsResult.add(segment1);
					index++;

					break;
				}
				break;
			}

		}

		/* REORDENAR */
		Collections.sort(lsegmentsResult, new Comparator<RTZ32_Distribution_Group_Segment>()
		{
			@Override
			public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
			{
				if (o1.startTime < o2.startTime)
				{
					return -1;
				}

				if (o1.startTime > o2.startTime)
				{
					return 1;
				}

				return 0;
			}
		});

		/*
		 * CUERPO ...
		 */
		lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;

		/*
		 * AJUSTAR EL COMIENZO ...
		 */
		if (lsegmentsResult.get(0).startTime > 0)
		{

			RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult
					.get(lsegmentsResult.size() - 1);

			// A colour-15 tail shorter than 3 seconds continues at 0 and red follows; a longer one
			// gets red from 0 to the first start.
			if (lastSegment.color == 15)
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

					RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult
							.get(1);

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
				{
					lsegmentsResult.get(0).startTime = 0;
				}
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

		return lsegmentsResult;
	}

	/*
	 * 30 PASOS PEATONALES y 40 son iguales aqui...
	 */
	private List<RTZ32_Distribution_Group_Segment> segments_type_30(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses, boolean todasOcultas)
	{
		// Pedestrian row: each green impulse is preceded by 12 seconds, 9 of colour 10 and 3 of
		// colour 14, and each colour-4 impulse gives 3 seconds of colour 4 followed by red. With
		// every retractable hidden, the row is red for the whole cycle.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		if (todasOcultas)
		{
			/* TODAS OCULTAS ... SEGMENTO COMPLETO DE ROJO */

			RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
			segment1.startTime = 0;
			segment1.color = 3;
			segment1.colorOrder = 1;
			segment1.impulseOrder = 1;
			segment1.endTime = program.cycle;
			lsegmentsResult.add(segment1);

			return lsegmentsResult;
		}

		/* procesar tiempos nuevos ... */
		int index = 0;

		for (int k = 0; k < limpulses.size(); k++)
		{
			ImpulseGroup impulseGroup = limpulses.get(k);

			if (impulseGroup.color == 1)
			{

				// Example: a green impulse at 20 gives colour 10 at 8-17, colour 14 at 17-20 and
				// green from 20 with an open end.
				if (impulseGroup.impulse - 12 >= 0)
				{

					int start1 = impulseGroup.impulse - 12;
					int start2 = start1 + 9;

					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = start1;
					segment1.color = 10;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = start2;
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
				else if (impulseGroup.impulse - 12 < 0)
				{

					int start1 = impulseGroup.impulse - 12;
					int start2 = start1 + 9;

					// The 12-second lead crosses time 0. Example: an impulse at 10 with a cycle of
					// 60 gives colour 10 at 0-7, colour 14 at 7-10 and green from 10, and the
					// remaining 2 seconds of colour 10 go to 58-60.
					if (start2 >= 0)
					{

						RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
						segment1.startTime = 0;
						segment1.color = 10;
						segment1.colorOrder = index + 1;
						segment1.impulseOrder = index + 1;
						segment1.endTime = start2;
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
						segment4.startTime = program.cycle + start1;
						segment4.color = 10;
						segment4.colorOrder = index + 1;
						segment4.impulseOrder = index + 1;
						segment4.endTime = program.cycle;
						lsegmentsResult.add(segment4);
						index++;

					}
					else
					{

						// Here start2 is negative, so the whole 9-second piece sits at the end of
						// the cycle. Example: an impulse at 2 with a cycle of 60 gives colour 10
						// at 50-59; the colour-14 piece starts at 59 and ends at the impulse time.
						RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
						segment1.startTime = program.cycle + start1;
						segment1.color = 10;
						segment1.colorOrder = index + 1;
						segment1.impulseOrder = index + 1;
						segment1.endTime = segment1.startTime + 9;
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
			else if (impulseGroup.color == 4)
			{
				if (k == 0)
				{
					// A first colour-4 impulse produces only an open red from 0; the end of 0 is
					// filled later from the next start.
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
					// A later colour-4 impulse closes the previous segment at its time, adds 3
					// seconds of colour 4 and opens a red, which is closed at the cycle end when
					// this is the last impulse.
					RTZ32_Distribution_Group_Segment segment1 = new RTZ32_Distribution_Group_Segment();
					segment1.startTime = impulseGroup.impulse;
					segment1.color = 4;
					segment1.colorOrder = index + 1;
					segment1.impulseOrder = index + 1;
					segment1.endTime = impulseGroup.impulse + 3;

					if (lsegmentsResult.size() > 0)
					{
						lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = impulseGroup.impulse;
					}

					lsegmentsResult.add(segment1);
					index++;

					RTZ32_Distribution_Group_Segment segment2 = new RTZ32_Distribution_Group_Segment();
					segment2.startTime = impulseGroup.impulse + 3;
					segment2.color = 3;
					segment2.colorOrder = index + 1;
					segment2.impulseOrder = index + 1;
					segment2.endTime = 0;

					if (k == limpulses.size() - 1)
					{
						segment2.endTime = program.cycle;
					}

					lsegmentsResult.add(segment2);
					index++;

				}
			}
		}

		/* REORDENAR */
		Collections.sort(lsegmentsResult, new Comparator<RTZ32_Distribution_Group_Segment>()
		{
			@Override
			public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
			{
				if (o1.startTime < o2.startTime)
				{
					return -1;
				}

				if (o1.startTime > o2.startTime)
				{
					return 1;
				}

				return 0;
			}
		});

		/*
		 * CUERPO ...
		 */
		lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;

		/*
		 * AJUSTAR EL COMIENZO ...
		 */
		if (lsegmentsResult.get(0).startTime > 0)
		{

			RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult
					.get(lsegmentsResult.size() - 1);

			// A colour-4 tail shorter than 3 seconds continues at 0, with red after it; a longer
			// one adds nothing and leaves the start uncovered.
			if (lastSegment.color == 4)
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

					RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult
							.get(1);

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
				{
					lsegmentsResult.get(0).startTime = 0;
				}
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

		for (int k = 0; k < lsegmentsResult.size() - 1; k++)
		{
			RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
			RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(k + 1);

			// A colour-4 segment right after a red one is shown as red.
			if (segment.color == 3 && segmentNext.color == 4)
			{
				segmentNext.color = segment.color;
			}

		}

		return lsegmentsResult;
	}

	/*
	 * 32 LEMDAS ...
	 */
	private List<RTZ32_Distribution_Group_Segment> segments_type_32(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
	{
		// Same steps as segments_type_2: each impulse opens a segment of its colour, and an amber
		// impulse first or after colour 1 or 5 adds 3 seconds of amber and an open red; the start
		// adjustment and the EXACTOS pass follow.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		/* procesar tiempos nuevos ... */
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
				/* OFF INTERMITTENT */

				if (k == 0)
				{
					/* intermitente desconectado previamente... */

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
					{
						segment2.endTime = program.cycle;
					}
					else
					{
						ImpulseGroup impulseGroupNext = limpulses.get(k + 1);

						if (impulseGroupNext.color == 1 || impulseGroupNext.color == 5)
						{
							segment2.endTime = impulseGroupNext.impulse;
						}
					}

				}
				else if (k > 0)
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
						{
							segment2.endTime = program.cycle;
						}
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

		/* REORDENAR */
		Collections.sort(lsegmentsResult, new Comparator<RTZ32_Distribution_Group_Segment>()
		{
			@Override
			public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
			{
				if (o1.startTime < o2.startTime)
				{
					return -1;
				}

				if (o1.startTime > o2.startTime)
				{
					return 1;
				}

				return 0;
			}
		});

		/*
		 * CUERPO ...
		 */
		lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;

		/*
		 * AJUSTAR EL COMIENZO ...
		 */
		if (lsegmentsResult.get(0).startTime > 0)
		{

			RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult
					.get(lsegmentsResult.size() - 1);

			if (lastSegment.color == 2)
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

					RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult
							.get(1);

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
				{
					lsegmentsResult.get(0).startTime = 0;
				}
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

		/*
		 * EXACTOS Y REVISAR EXACTOS TALES
		 */
		for (int k = 0; k < lsegmentsResult.size() - 1; k++)
		{
			RTZ32_Distribution_Group_Segment segment = lsegmentsResult.get(k);
			RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult.get(k + 1);

			if (segment.endTime == 0)
			{
				segment.endTime = segmentNext.startTime;
			}

			// A red followed by amber turns that amber red, and open ends take the next start.
			if (segment.color == 3 && segmentNext.color == 2)
			{
				segment.endTime = segmentNext.startTime;
				segmentNext.color = segment.color;
			}
		}

		return lsegmentsResult;
	}

	/*
	 * 41 TURN SIGNALS ...
	 */
	private List<RTZ32_Distribution_Group_Segment> segments_type_41(List<List<RTZ32_Distribution_Group_Segment>> lsegmentsAux, int i, RTZ32_Configuration_Group group, RTZ32_Configuration_Program program, List<List<RTZ32_Distribution_Group_Segment>> lsegments, List<ImpulseGroup> limpulses)
	{
		// Turn-signal row: green runs from its impulse to the next impulse; colour 15, when first
		// or after green, gives 3 seconds of colour 15 and then red until the next green. A first
		// colour-15 impulse also puts green from 0 up to it.
		List<RTZ32_Distribution_Group_Segment> lsegmentsResult = new ArrayList<>();

		/* procesar tiempos nuevos ... */
		int index = 0;

		for (int k = 0; k < limpulses.size(); k++)
		{
			ImpulseGroup impulseGroup = limpulses.get(k);

			if (impulseGroup.color == 1)
			{
				/* GREEN */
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
				{
					segment1.endTime = program.cycle;
				}
			}
			else if (impulseGroup.color == 15)
			{
				/* FLECHAS */
				if (k == 0)
				{
					// Example: a first colour-15 impulse at 20 gives green 0-20, colour 15 at
					// 20-23 and red from 23.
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
					{
						segment2.endTime = program.cycle;
					}
					else
					{
						ImpulseGroup impulseGroupNext = limpulses.get(k + 1);

						if (impulseGroupNext.color == 1)
						{
							segment2.endTime = impulseGroupNext.impulse;
						}
					}

				}
				else if (k > 0)
				{
					ImpulseGroup impulseGroupPrevious = limpulses.get(k - 1);

					// A colour-15 impulse after anything other than green adds nothing.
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
						{
							segment2.endTime = program.cycle;
						}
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

		/* REORDENAR */
		Collections.sort(lsegmentsResult, new Comparator<RTZ32_Distribution_Group_Segment>()
		{
			@Override
			public int compare(RTZ32_Distribution_Group_Segment o1, RTZ32_Distribution_Group_Segment o2)
			{
				if (o1.startTime < o2.startTime)
				{
					return -1;
				}

				if (o1.startTime > o2.startTime)
				{
					return 1;
				}

				return 0;
			}
		});

		/*
		 * CUERPO ...
		 */
		lsegmentsResult.get(lsegmentsResult.size() - 1).endTime = program.cycle;

		/*
		 * AJUSTAR EL COMIENZO ...
		 */
		if (lsegmentsResult.get(0).startTime > 0)
		{

			RTZ32_Distribution_Group_Segment lastSegment = lsegmentsResult
					.get(lsegmentsResult.size() - 1);

			// A colour-15 tail shorter than 3 seconds continues at 0 with red after it; a longer
			// tail leaves the start as it is.
			if (lastSegment.color == 15)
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

					RTZ32_Distribution_Group_Segment segmentNext = lsegmentsResult
							.get(1);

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
				{
					lsegmentsResult.get(0).startTime = 0;
				}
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

		return lsegmentsResult;
	}

	/**
	 * paint the hidden markers of each group
	 *
	 * @param g2
	 * @param numberBars
	 * @param currentHidden
	 */
	public void paintHidden(Graphics2D g2, int numberBars, RTZ32_Distribution_Group_Hidden currentHidden)
	{
		// Draws a triangle marker and the colourOrder text for each hidden entry of each group.
		// Exceptions are swallowed, so a failure just stops the markers silently. Each valid group
		// advances one row, as in getCurrentHidden.
		try
		{

			int w = getWidth();
			int h = getHeight();

			g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));

			RTZ32_Configuration_Program program = this.configuration
					.getProgram(this.programNumber);

			double dy = (int) ((double) h / (double) numberBars);
			double dx = (double) w / program.getRealCycle();

			// Marker size is min(dx, dy) / 1.25, the same formula getCurrentHidden uses for its
			// hit box.
			double d = Math.min(dx / 1.25, dy / 1.25);

			GeneralPath arrow1 = null;

			// A right triangle whose right angle sits at the origin, pointing left and up; it is
			// drawn after translating to the marker tip.
			double[] xPoints =
			{ 0, 0, -d, 0 };

			double[] yPoints =
			{ 0, -d, 0, 0 };

			arrow1 = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);

			arrow1.moveTo(xPoints[0], yPoints[0]);

			for (int i = 1; i < xPoints.length; i++)
			{

				arrow1.lineTo(xPoints[i], yPoints[i]);

			}

			arrow1.closePath();

			GeneralPath arrow2 = null;

			// The same triangle scaled by 1.5, used for the selected marker.
			double[] xPoints1 =
			{ 0, 0, -d * 1.5, 0 };

			double[] yPoints1 =
			{ 0, -d * 1.5, 0, 0 };

			arrow2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints1.length);

			arrow2.moveTo(xPoints1[0], yPoints1[0]);

			for (int i = 1; i < xPoints1.length; i++)
			{

				arrow2.lineTo(xPoints1[i], yPoints1[i]);

			}

			arrow2.closePath();

			double currenty = 0;

			int numberValidsGroups = this.configuration.getNumberValidGroups();

			for (int i = 0; i < numberValidsGroups; i++)
			{

				for (RTZ32_Distribution_Group_Hidden hidden : this.diagram_Distribution.distribution.groups
						.get(i).hiddens)
				{
					/* verificar si no esta oculto ... */
					if (Stream.of(program.trolley.retractables).anyMatch(retractable -> !retractable.visible))
					{
						// Any retractable with visible false, empty or not, skips every marker of
						// every group, so markers appear only when all retractables are visible.
						continue;
					}

					boolean pintar = true;

					for (int j = 0; j < program.trolley.retractables.length; j++)
					{
						RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[j];

						if (retractable.startTime <= hidden.time && hidden.time <= retractable.endTime)
						{
							if (!retractable.visible)
							{
								pintar = false;
							}
						}
					}

					if (pintar)
					{
						// The tip sits one pixel left of the marker time and a quarter row down,
						// the point getCurrentHidden centres its hit box on.
						double tx = hidden.time * dx - 1;
						double ty = currenty + dy / 4d - 1;

						g2.setColor(Color.blue);
						g2.translate(tx, ty);

						if (hidden != currentHidden)
						{
							g2.fill(arrow1);
							g2.draw(new Line2D.Double(-1, -1, -d, -d));
						}
						else
						{
							g2.fill(arrow2);
							g2.draw(new Line2D.Double(-1, -1, -d * 1.5, -d * 1.5));
						}

						// Undoes the translation so that later drawing uses panel coordinates
						// again.
						g2.translate(-tx, -ty);

						// The label is written in a cell one second wide, starting at the marker
						// time.
						this.drawHidden(hidden.time * dx, currenty, (hidden.time + 1) * dx, currenty + dy, hidden.colorOrder, g2);
					}

				}

				currenty += dy;

			}

		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Draws a blue vertical cursor with a labelled box at currentSecond, a time in the full cycle.
	 * The time is mapped back to the shown cycle by undoing the shift that getCurrentTime applies.
	 * Nothing is drawn for a time of 0 or less, and exceptions are swallowed.
	 */
	public void paintFocus(Graphics2D g2, int numberBars, int currentSecond)
	{
		try
		{

			int w = getWidth();
			int h = getHeight();

			RTZ32_Configuration_Program program = this.configuration
					.getProgram(this.programNumber);

			double dy = (int) ((double) h / (double) numberBars);
			double dx = (double) w / program.getRealCycle();

			if (currentSecond > 0)
			{

				// Subtracts the duration of every hidden, non-empty retractable that starts at or
				// before the time. Example: 50 with a hidden span 30-40 gives 40, drawn at 40 *
				// dx, while the label still reads 50.
				int dif = 0;

				for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables)
				{
					if (!retractable.isEmpty())
					{
						if (!retractable.visible)
						{
							if (currentSecond >= retractable.startTime)
							{
								dif += retractable.getDuration();
							}
						}
					}
				}

				int realSecond = currentSecond - dif;

				Font font = FlatGUI.lookDesign.getFont("label.font")
						.deriveFont(FlatGUI.lookDesign.getFont("label.font")
								.getSize() - 2f);

				g2.setFont(font);

				g2.setStroke(new BasicStroke(1f));
				g2.setColor(Color.blue);
				// The line runs to twice the panel height.
				g2.draw(new Line2D.Double(realSecond * dx, 0, realSecond * dx, getHeight() * 2));

				// The label box sits 20 pixels above the panel origin, at negative y, centred on
				// the cursor; it shows only if the graphics context allows drawing above the
				// origin.
				Rectangle2D rectangle2D = new Rectangle2D.Double(realSecond * dx - 10, -20, 20, 17);

				g2.setColor(java.awt.Color.white);

				g2.fill(rectangle2D);

				g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
				g2.draw(rectangle2D);
				g2.setColor(Color.blue);

				Diagram_Distribution.drawCenteredString(g2, "" + currentSecond, realSecond * dx, -20);

			}

		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Dash patterns in user-space units: dashFast is 1.5 on and 1.5 off, dashSlow is 2.25 on and
	 * 2.25 off, and dashDouble alternates 4 and 8 long dashes with 2-unit gaps.
	 */
	private static final float[] dashDouble =
	{ 4.00f, 2.00f, 8.00f, 2.00f };
	private static final float[] dashFast =
	{ 1.50f, 1.50f };
	private static final float[] dashSlow =
	{ 2.25f, 2.25f };

	/*
	 * OJO REALIZAR EL DIBUJO CON LA ALTURA ENTERA DE LA BARRA...
	 */
	private void drawBar(double x1, double y1, double x2, double y2, int color, Graphics2D g2, boolean current)
	{
		// Exceptions inside are swallowed; the stroke is still reset at the end.
		try
		{

			// Bars are centred vertically in the row. The thick height1 is half the row, at most
			// 18; the thin height2 is a quarter, at most 9. Example: a 40-pixel row gives 18 and
			// 9, and a 20-pixel row gives 10 and 5.
			double centery = y1 + (y2 - y1) / 2d;

			float height1 = (float) Math.min(18, (y2 - y1) / 2d);
			float height2 = (float) Math.min(9, (y2 - y1) / 4d);

			Color colorA = null;
			Color colorB = null;

			Stroke strokeA = null;
			Stroke strokeB = null;

			// All strokes are created on every call, so the identity checks on strokeA and strokeB
			// below compare only against these instances.
			Stroke strokeNone1 = new BasicStroke(height1, // OJO USO ESTO PORQUE PINTO LAS PASIVAS
					BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);

			Stroke strokeFast1 = new BasicStroke(height1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
					0f, dashFast, 0f);

			Stroke strokeSlow1 = new BasicStroke(height1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
					0f, dashSlow, 0f);

			Stroke strokeNone2 = new BasicStroke(height2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);

			Stroke strokeFast2 = new BasicStroke(height2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
					0f, dashFast, 0f);

			Stroke strokeSlow2 = new BasicStroke(height2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
					0f, dashSlow, 0f);

			/*
			 * DEFINIR PARAMETROS ...
			 */
			switch (color)
			{
			// One-colour states draw a thick centred line; two-colour states draw two thin lines,
			// one above and one below the centre.
			case 0:
				/* precedence */
				colorA = Color.lightGray;
				strokeA = strokeNone1;
				break;
			case 1:
				/* VERDE */
				colorA = Color.green;
				strokeA = strokeNone1;
				break;
			case 2:
				/* AMBAR/INTERMITENTE */
				colorA = Color.yellow;
				strokeA = strokeNone1;
				break;
			case 3:
				/* ROJO */ // OJO ROJO 1 por las PASIVAS
				colorA = Color.red;
				strokeA = strokeNone1;
				break;
			case 4:
				/*
				 * PEATONAL VERDE A ROJO
				 */
				colorA = Color.green;
				strokeA = strokeFast1;
				break;

			case 5:
				/*
				 * AMBAR PEATONAL A ROJO
				 */
				colorA = Color.yellow;
				strokeA = strokeNone2;
				colorB = Color.white;
				strokeB = strokeNone2;
				break;

			case 6:
				/*
				 * ROJO PEATONAL A VERDE
				 */
				colorA = Color.red;
				strokeA = strokeSlow1;
				break;

			case 7:
				/*
				 * VERDE A AMBAR
				 */
				colorA = Color.green;
				strokeA = strokeFast2;
				colorB = Color.yellow;
				strokeB = strokeSlow2;
				break;
			case 8:
				/*
				 * ROJO A AMBAR
				 */
				colorA = Color.red;
				strokeA = strokeFast2;
				colorB = Color.yellow;
				strokeB = strokeSlow2;
				break;
			case 9:
				/*
				 * VERDE A AMBAR FIJO
				 */
				colorA = Color.green;
				strokeA = strokeNone2;
				colorB = Color.yellow;
				strokeB = strokeSlow2;
				break;
			case 10:
				/*
				 * ROJO PEATONAL FIJO A VERDE
				 */
				colorA = Color.red;
				strokeA = strokeNone2;
				colorB = Color.blue;
				strokeB = strokeSlow2;

				break;
			case 11:
				/*
				 * AMBAR PEATONAL FIJO A VERDE
				 */
				colorA = Color.yellow;
				strokeA = strokeSlow2;
				colorB = Color.green;
				strokeB = strokeSlow2;
				break;
			case 12:
				/*
				 * AMBAR PEATONAL FIJO A ROJO
				 */
				colorA = Color.yellow;
				strokeA = strokeSlow2;
				colorB = Color.red;
				strokeB = strokeSlow2;
				break;
			case 13:
				/*
				 * ROJO PEATONAL A VERDE TITILANDO
				 * OFF
				 */
				colorA = Color.red;
				strokeA = strokeFast2;
				colorB = Color.green;
				strokeB = strokeFast2;
				break;
			case 14:
				/*
				 * ROJO PEATONAL FIJO A VERDE
				 */
				colorA = Color.red;
				strokeA = strokeNone2;
				colorB = Color.blue;
				strokeB = strokeNone2;
				break;

			case 17:
				/*
				 * Verde A Rojo
				 */
				colorA = Color.green;
				strokeA = strokeNone2;
				colorB = Color.red;
				strokeB = strokeNone2;
				break;

			// Colours 18 and 23 set no colour, so only the outline rectangle is drawn.
			case 23:
			case 18:
				/*
				 * OFF
				 */

				break;
			case 15:
				/*
				 * FLECHA VERDE A ROJO
				 */

				colorA = Color.green;
				strokeA = strokeFast1;
				break;

			case 16:
				/*
				 * Verde A Amber
				 */
				colorA = Color.green;
				strokeA = strokeNone2;
				colorB = Color.yellow;
				strokeB = strokeNone2;
				break;

			/*
			 * TURN SIGNALS ...
			 */
			case 22:
				// GREEN TITLILANDO A OFF
				colorA = Color.green.darker();
				strokeA = strokeFast1;
				break;
			case 21:
				// GREEN TITLILANDO A SLOW
				colorA = Color.green.darker();
				strokeA = strokeSlow1;
				break;
			case 20:
				// GREEN a AMBAR
				colorA = Color.green.darker();
				strokeA = strokeNone1;
				break;
			case 31:
				// AMBAR TITILANDO A SLOW
				colorA = Color.yellow.darker();
				strokeA = strokeSlow1;
				break;
			case 47:
				// AMBAR a ROJO ...
				colorA = Color.yellow.darker();
				strokeA = strokeNone1;
				break;
			case 63:
				// ROJO a OFF...
				colorA = Color.red.darker();
				strokeA = strokeNone1;
				break;
			case 79:
				// OFF FORZADO A VERDE...
				colorA = Color.darkGray;
				strokeA = strokeNone1;
				break;
			// Colours without a case are drawn magenta.
			default:
				/* OTROS */
				colorA = Color.magenta;
				strokeA = strokeNone1;
			}

			/*
			 * fondo blanco bajo los trazos discontinuos
			 */
			if (strokeA == strokeSlow1
					|| strokeA == strokeFast1
					|| strokeB == strokeSlow1
					|| strokeB == strokeFast1
					|| strokeA == strokeSlow2
					|| strokeA == strokeFast2
					|| strokeB == strokeSlow2
					|| strokeB == strokeFast2)
			{
				// Dashed strokes get a white background as wide as the thick bar, so their gaps
				// show white.
				g2.setStroke(strokeNone1);
				g2.setColor(Color.white);
				g2.fill(new Rectangle2D.Double(x1, centery - height1 / 2f, x2 - x1, height1));
			}

			if (colorA != null && colorB == null)
			{
				g2.setColor(colorA);
				g2.setStroke(strokeA);
				g2.draw(new Line2D.Double(x1, centery, x2, centery));
			}
			else if (colorA != null && colorB != null)
			{
				// The two lines are height2 apart, one on each side of the centre.
				g2.setColor(colorA);
				g2.setStroke(strokeA);
				g2.draw(new Line2D.Double(x1, centery - height2 / 2f, x2, centery - height2 / 2f));
				g2.setColor(colorB);
				g2.setStroke(strokeB);
				g2.draw(new Line2D.Double(x1, centery + height2 / 2f, x2, centery + height2 / 2f));
			}

			// The selected segment gets a slightly thicker blue outline; others use the darkened
			// label background colour.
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

			// The outline is 2 * height2 tall around the centre, so it encloses the two thin lines
			// but not the full thick bar.
			g2.draw(new Rectangle2D.Double(x1, centery - height2, x2 - x1, height2 * 2));
		}
		catch (Exception e)
		{

		}

		// The stroke goes back to 1 pixel even after an exception, so later drawing on g2 does not
		// inherit a dashed or thick stroke.
		g2.setStroke(new BasicStroke(1f));

	}

	/**
	 * Writes the text left-aligned in the given cell in blue, with whatever font g2 holds at the
	 * time; exceptions are swallowed and the stroke is reset.
	 */
	private void drawHidden(double x1, double y1, double x2, double y2, String text, Graphics2D g2)
	{
		try
		{
			g2.setColor(Color.blue);

			Diagram_Distribution.drawLeftString(g2, "" + text, new Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1), g2.getFont());
		}
		catch (Exception e)
		{

		}

		g2.setStroke(new BasicStroke(1f));

	}

	/*
	 * FUNCION PARA VALIDAR MINIMUM GREEN TIME...
	 */
	private boolean validateMinimumGreenTime(RTZ32_Configuration_Group group, List<RTZ32_Distribution_Group_Segment> lsegment)
	{

	    // Reads the minimum green time from the first pedestrian entry of the first trolley.
	    int minimumGreenTime = this.configuration.trolleys.trolleys[0].pedestrians[0].minimumGreenTime;
	    int color = 1;

	    /*
	     * automated ...
	     */
	    if (minimumGreenTime > 128)
	    {
	        // A value above 128 is taken as 128 plus the time, and colour 11 is checked instead of
	        // green. Example: 133 checks colour 11 against 5 seconds.
	        minimumGreenTime -= 128;
	        color = 11;
	    }

	    // Collects the non-empty variable phases of the program.
	    List<RTZ32_Configuration_Program_VariablePhase> variablePhases = Stream
	            .of(this.configuration.getProgram(this.programNumber).variablePhases)
	            .filter(phase -> !phase.isEmpty()).collect(Collectors.toList());

	    int variablePhasesTime = 0;

	    for (RTZ32_Configuration_Program_VariablePhase variablePhase : variablePhases)
	    {
	        int startTime = variablePhase.startTime;
	        int endTime = variablePhase.endTime;

	        for (RTZ32_Distribution_Group_Segment segment : lsegment)
	        {
	            if (segment.color == 1 || segment.color == 4)
	            {
	                // A phase counts once if its start or end lies inside any segment of colour 1
	                // or 4; its full length is added and the break stops it from being counted
	                // again.
	                if ((startTime >= segment.startTime && startTime <= segment.endTime)
	                        || (endTime >= segment.startTime && endTime <= segment.endTime))
	                {
	                    variablePhasesTime += variablePhase.endTime - variablePhase.startTime;
	                    break;
	                }
	            }
	        }
	    }

	    // Every segment of the checked colour except the last is tested: its own length plus the
	    // length of the following segment, plus the wrap-around tail, minus the variable phase
	    // time. A result below the minimum reports a failure.
	    for (int i = 0; i < lsegment.size(); i++)
	    {
	        RTZ32_Distribution_Group_Segment currentSegment = lsegment.get(i);
	        RTZ32_Distribution_Group_Segment lastSegment = lsegment.get(lsegment.size() - 1);

	        if (currentSegment != lastSegment && currentSegment.color == color)
	        {
	            int startGreenTime = currentSegment.startTime;
	            int endGreenTime = currentSegment.endTime;
	            int endOfCycleGreenTime = 0;
	            // The segment after the green is counted as part of the green time. Since the last
	            // segment is excluded, a next segment always exists here.
	            int transitionTime = (i != lsegment.size() - 1)
	                    ? lsegment.get(i + 1).endTime - lsegment.get(i + 1).startTime
	                    : 0;

	            // A green starting at 0 continues the green at the end of the cycle, so that tail
	            // is added. Example: minimum 10, green 0-6, amber 6-9, green 55-60 gives 6 + 3 + 5
	            // = 14, which passes.
	            if (startGreenTime == 0 && lastSegment.color == color)
	            {
	                endOfCycleGreenTime += lastSegment.endTime - lastSegment.startTime;
	            }

	            int totalGreenTime = endGreenTime - startGreenTime + endOfCycleGreenTime + transitionTime;

	            // A green starting at 0 while the last segment has another colour but also starts
	            // at 0 has the last segment's end taken off.
	            if (startGreenTime == 0 && lastSegment.color != color && lastSegment.startTime == 0)
	            {
	                totalGreenTime -= lastSegment.endTime;
	            }

	            totalGreenTime -= variablePhasesTime;

	            if (totalGreenTime < minimumGreenTime)
	            {
	                return true;
	            }
	        }
	    }

	    return false;
	}

	/**
	 * Marks the later segments that a segment of the same colour reaches or overlaps, and extends
	 * the earlier one to cover them; it does not remove anything. The caller removes the marked
	 * segments and calls again until nothing is marked. Only list neighbours are compared, so the
	 * list is expected in start order.
	 */
	private List<RTZ32_Distribution_Group_Segment> mergeSameSegments(List<RTZ32_Distribution_Group_Segment> lSegment)
	{
		List<RTZ32_Distribution_Group_Segment> elementsToRemove = new ArrayList<>();
		for (RTZ32_Distribution_Group_Segment segment : lSegment)
		{

			// Positions come from indexOf, so a segment equal to an earlier one by equals resolves
			// to the earlier position.
			RTZ32_Distribution_Group_Segment nextSegment = lSegment.indexOf(segment) < lSegment.size() - 1
					? lSegment.get(lSegment.indexOf(segment) + 1) : null;

			// Example: green 0-10, green 8-20, green 20-30 extend the first to 20 and then to 30,
			// marking both others.
			while (nextSegment != null
					&& nextSegment.color == segment.color
					&& nextSegment.startTime <= segment.endTime)
			{

				 segment.endTime = Math.max(segment.endTime, nextSegment.endTime);

				 elementsToRemove.add(nextSegment);

				 // Marked segments are still in the list during this pass, so they are also
				 // visited as outer segments later and can mark their successors again. Duplicates
				 // in the result do no harm, since the caller only checks containment.
				 nextSegment = lSegment.indexOf(nextSegment) < lSegment.size() - 1
						 ? lSegment.get(lSegment.indexOf(nextSegment) + 1) : null;
			}
		}

		return elementsToRemove;
	}

	/**
	 * Rows of one group as stored by replaceInformationSegments: lSegments for a normal group, or
	 * listBars holding four rows for a type-20 group.
	 */
	private class SegmentGroup
	{
		public List<RTZ32_Distribution_Group_Segment> lSegments = null;
		public List<List<RTZ32_Distribution_Group_Segment>> listBars = new ArrayList<>();

		public SegmentGroup()
		{

		}
	}

	/**
	 * One impulse of a group: its time and the colour implied by its position in the program's
	 * impulse list.
	 */
	private class ImpulseGroup
	{
		/**
		 * 255 stays when setColor has no entry for the type and position; drawBar paints colours
		 * without a case in magenta.
		 */
		public int color = 255;
		public int impulse = 0;

		public ImpulseGroup()
		{

		}

		/**
		 * Picks the colour from the group type and the impulse's position. Most types repeat a
		 * short pattern: for types 30 and 40, positions 0, 2 and 4 are green (1) and 1, 3 and 5
		 * are colour 4. Positions beyond a type's pattern, and types without a case, keep 255.
		 */
		public void setColor(int type, int order)
		{
			switch (type)
			{
			// Case 1 has no break and falls into case 3, so types 1 and 3 share the same mapping.
			case 1:

				/*
				 * MISMOS
				 */
			case 3:
				/*
				 * MISMOS
				 */
				if (order == 0)
				{
					this.color = 1;
				}
				if (order == 1)
				{
					this.color = 2;
				}
				break;

			case 2:
				if (order == 0)
				{
					this.color = 1;
				}
				if (order == 1)
				{
					this.color = 2;
				}
				if (order == 2)
				{
					this.color = 5;// golden ojo 5 es para los semaforos pasivos ...
				}
				break;

			case 4:
				if (order == 0)
				{
					this.color = 1;
				}
				if (order == 1)
				{
					this.color = 12;
				}
				break;

			case 5:
				if (order == 0)
				{
					this.color = 11;
				}
				if (order == 1)
				{
					this.color = 2;
				}
				break;
			case 6:
				if (order == 0)
				{
					this.color = 4;
				}
				if (order == 1)
				{
					this.color = 2;
				}
				break;
			case 7:
				if (order == 0)
				{
					this.color = 11;
				}
				if (order == 1)
				{
					this.color = 0;
				}
				break;

			case 8:
			// Types 8 and 31 share one mapping, alternating colours 1 and 2 over four positions.
			case 31:
				/* MISMOS */
				if (order == 0)
				{
					this.color = 1;
				}
				if (order == 1)
				{
					this.color = 2;
				}
				if (order == 2)
				{
					this.color = 1;
				}
				if (order == 3)
				{
					this.color = 2;
				}
				break;
			// Type 9 alternates colours 5 and 2 over four positions.
			case 9:
				/* MISMOS */
				if (order == 0)
				{
					this.color = 5; // ojo en vez de 3 uso el color 5 para conservar el titilar entre los colores...
				}
				if (order == 1)
				{
					this.color = 2;
				}
				if (order == 2)
				{
					this.color = 5; // ojo en vez de 3 uso el color 5 para conservar el titilar entre los colores...
				}
				if (order == 3)
				{
					this.color = 2;
				}
				break;

			case 21:
				if (order == 0)
				{
					this.color = 1;
				}
				if (order == 1)
				{
					this.color = 15;
				}
				break;
			case 23:
				/* corrida especial */
				if (order == 0)
				{
					this.color = 1;
				}
				if (order == 1)
				{
					this.color = 4;
				}
				if (order == 2)
				{
					this.color = 15;
				}
				break;

			// Types 30 and 40 share one mapping, which matches their shared builder in
			// retractables.
			case 30:
			case 40:
				if (order == 0)
				{
					this.color = 1;
				}
				if (order == 1)
				{
					this.color = 4;
				}
				if (order == 2)
				{
					this.color = 1;
				}
				if (order == 3)
				{
					this.color = 4;
				}
				if (order == 4)
				{
					this.color = 1;
				}
				if (order == 5)
				{
					this.color = 4;
				}
				break;
			// Type 32 repeats the type-2 pattern of colours 1, 2 and 5 over six positions.
			case 32:
				/* MISMOS QUE 2 */
				if (order == 0)
				{
					this.color = 1;
				}
				if (order == 1)
				{
					this.color = 2;
				}
				if (order == 2)
				{
					this.color = 5;
				}

				if (order == 3)
				{
					this.color = 1;
				}
				if (order == 4)
				{
					this.color = 2;
				}
				if (order == 5)
				{
					this.color = 5;
				}

				break;

			case 33:
				if (order == 0)
				{
					this.color = 11;
				}
				if (order == 1)
				{
					this.color = 2;
				}
				if (order == 2)
				{
					this.color = 11;
				}
				if (order == 3)
				{
					this.color = 2;
				}
				break;

			case 34:
				if (order == 0)
				{
					this.color = 5; // ojo en vez de 3 uso el color para conservar el titilar entre los colores...
				}
				if (order == 1)
				{
					this.color = 2;
				}
				if (order == 2)
				{
					this.color = 5; // ojo en vez de 3 uso el color para conservar el titilar entre los colores...
				}
				if (order == 3)
				{
					this.color = 2;
				}
				break;
			case 41:
				if (order == 0)
				{
					this.color = 1;
				}
				if (order == 1)
				{
					this.color = 15;
				}
				if (order == 2)
				{
					this.color = 1;
				}
				if (order == 3)
				{
					this.color = 15;
				}
				break;
			case 42:
				if (order == 0)
				{
					this.color = 9;
				}
				if (order == 1)
				{
					this.color = 7;
				}
				if (order == 2)
				{
					this.color = 9;
				}
				if (order == 3)
				{
					this.color = 7;
				}
				break;
			case 43:
				if (order == 0)
				{
					this.color = 1;
				}
				if (order == 1)
				{
					this.color = 4;
				}
				if (order == 2)
				{
					this.color = 15;
				}

				if (order == 3)
				{
					this.color = 1;
				}
				if (order == 4)
				{
					this.color = 4;
				}
				if (order == 5)
				{
					this.color = 15;
				}
				break;

			// Other types leave the colour at 255.
			default:
				break;
			}
		}
	}

}
