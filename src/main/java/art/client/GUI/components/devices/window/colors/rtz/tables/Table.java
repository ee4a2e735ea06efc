/*
 * Provides the shared base for the RTZ32 configuration table panels. The constructor builds a
 * read-only HTML help pane from a per-language file and wraps it in the protected scroll pane,
 * which subclasses place beside the table they create in the protected table field. Subclasses
 * call reload to bind a configuration; this base version only records it, and its editable does
 * nothing, so subclasses override it. The three inner renderers style the name column, numeric
 * cells (with Integer zero in light gray) and boolean cells, and newTableDataColumn builds bounded
 * numeric columns for subclasses.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.utils.resources.Resources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.io.File;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public class Table extends FlatPanel
{
  //
  //---------------------------------------------------------------------------
  //

  protected RTZ32_ControllerConfiguration configuration = null;

  protected boolean editable = false;

  /**
   * Created by subclasses while they build their layout and null before that, which is why the
   * subclass editable overrides check it.
   */
  protected FlatTable      table      = null;

  protected FlatTableInput tableinput = null;
  /**
   * Wraps the help pane, and subclasses add it as one side of their split pane; it is created even
   * when loading the help text fails.
   */
  protected FlatScrollPane scrollpane = null;
  protected JEditorPane    tooltip    = null;

  //
  //---------------------------------------------------------------------------
  //

  public Table(RTZ32_ControllerConfiguration configuration, String filename)
  {
    // HTML help text shown beside the table, styled with the shared look font and colors.
    tooltip = new JEditorPane();
    tooltip.setContentType("text/html");
    // Without this client property an HTML pane ignores the component font and foreground, so the
    // look settings on the next lines would not reach the text.
    tooltip.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true);
    tooltip.setFont      (FlatGUI.lookDesign.getFont ("label.font"));
    tooltip.setBackground(FlatGUI.lookDesign.getColor("tooltip.color.background"));
    tooltip.setForeground(FlatGUI.lookDesign.getColor("tooltip.color.foreground"));
    tooltip.setEditable(false);

    // Any exception, such as a missing resource or an unset language, is caught below and leaves
    // the pane empty, so a missing help file does not stop construction.
    try
    {
      // The path is the language folder plus the file name: for language "en" and "table41.html"
      // it becomes data/art.client/rtz32/tooltips/en/table41.html.
      String sessionLanguage = Shared.configuration.general.language;
      File file = new File("data/art.client/rtz32/tooltips/%lang/".replace("%lang", sessionLanguage) + filename);
      // A file on disk at that relative path takes precedence over the bundled resource of the
      // same name, and either way the bytes become text in the platform default charset.
      if (file.exists())
      {
        tooltip.setText(new String(Files.readAllBytes(file.toPath())));
      }
      else tooltip.setText(new String(Resources.getResourceBytes("data/art.client/rtz32/tooltips/%lang/".replace("%lang", sessionLanguage) + filename)));
    }
    catch (Exception e) {}  // ...ignore
    scrollpane = new FlatScrollPane(tooltip);
  }

  //
  //---------------------------------------------------------------------------
  //

  public void editable(boolean value)
  {
  }
  
  //
  //---------------------------------------------------------------------------
  //

  public void reload(RTZ32_ControllerConfiguration configuration)
  {
    // Only records the configuration; subclasses call this first and then bind their rows, so
    // nothing here may rely on the table existing.
    this.configuration = configuration;
  }

  //
  //---------------------------------------------------------------------------
  //

  public class MyTableCellRenderHeader extends FlatCellRender
  {
    /**
     * Built once from the constructor insets, in a darker shade of the table's header border
     * color.
     */
    protected Border border = null;

    /**
     * Styles the first column like a header; with Insets(0, 0, 1, 1), as the subclasses pass, the
     * border draws a one-pixel line only on the bottom and right, forming the grid between cells.
     */
    public MyTableCellRenderHeader(FlatTable table, Insets i)
    {
      super(table);
      border = new MatteBorder(i.top, i.left, i.bottom, i.right, flatTable.getLook().headerColorBorder.darker());

      flatLabel.getLook().opaque = true;
      flatLabel.getLook().font = flatTable.getLook().headerFont;
      flatLabel.getLook().colorBackground = flatTable.getLook().headerColorBackground;
      flatLabel.getLook().colorForeground = flatTable.getLook().headerColorForeground;
      // Alignment 0 is SwingConstants.CENTER, so the text is centred.
      flatLabel.getLook().horizontalAlignment = 0;

      flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
      flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
      flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
      flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
      flatLabelSelected.getLook().horizontalAlignment = 0;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      // The same two labels are reused for every cell, so the border and text are set again on
      // each call, and a null value shows as empty text.
      flatLabel.setBorder(border);
      flatLabelSelected.setBorder(border);

      if (isSelected)
      {
        if (value != null) flatLabelSelected.setText(value.toString());
        else               flatLabelSelected.setText("");
        return flatLabelSelected;
      }
      else
      {
        if (value != null) flatLabel.setText(value.toString());
        else               flatLabel.setText("");
        return flatLabel;
      }
    }
  }

  //
  //---------------------------------------------------------------------------
  //

  public class MyTableCellRenderValue extends FlatCellRender
  {
    private Border border = null;

    /**
     * Replaces flatLabel when the value is an Integer equal to zero; its light gray text draws
     * zero cells dimmer than other values.
     */
    private FlatLabel flatLabelZero = new FlatLabel();

    private FlatLabel flatLabelSelectedZero = new FlatLabel();

    public MyTableCellRenderValue(FlatTable table, Insets i)
    {
      super(table);

      border = new MatteBorder(i.top, i.left, i.bottom, i.right, flatTable.getLook().headerColorBorder.darker());

      flatLabel.getLook().opaque = true;
      flatLabel.getLook().font = flatTable.getLook().headerFont;
      flatLabel.getLook().colorBackground = FlatGUI.lookDesign.getColor("table.color.background");
      flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
      flatLabel.getLook().horizontalAlignment = 0;
      flatLabel.getLook().border = true;

      flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
      flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
      flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
      flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
      flatLabelSelected.getLook().horizontalAlignment = 0;
      flatLabelSelected.getLook().border = true;
      flatLabelSelected.revalidate();

      flatLabelZero.getLook().opaque = true;
      flatLabelZero.getLook().font = flatTable.getLook().headerFont;
      flatLabelZero.getLook().colorBackground = FlatGUI.lookDesign.getColor("table.color.background");
      flatLabelZero.getLook().colorForeground = Color.lightGray;
      flatLabelZero.getLook().horizontalAlignment = 0;
      flatLabelZero.getLook().border = true;

      flatLabelSelectedZero.getLook().font = flatTable.getLook().cellFontSelected;
      flatLabelSelectedZero.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
      flatLabelSelectedZero.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
      flatLabelSelectedZero.getLook().colorForeground = Color.lightGray;
      flatLabelSelectedZero.getLook().horizontalAlignment = 0;
      flatLabelSelectedZero.getLook().border = true;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      // All four labels are shared across cells, so each gets the border again on every call.
      flatLabel.setBorder(border);
      flatLabelSelected.setBorder(border);
      flatLabelZero.setBorder(border);
      flatLabelSelectedZero.setBorder(border);

      if (isSelected)
      {
        if (value != null)
        {
          // Only an Integer 0 picks the gray label: a value of 7 uses flatLabelSelected, and a
          // Long 0 or the String "0" also uses the normal label because the instanceof check
          // fails.
          if ((value instanceof Integer) && (((Integer)value) == 0))
          {
            flatLabelSelectedZero.setText(value.toString());
            return flatLabelSelectedZero;
          }
          else
          {
            flatLabelSelected.setText(value.toString());
            return flatLabelSelected;
          }
        }
        else
        {
          // A null value is shown as empty text in the normal label, never in the gray one.
          flatLabelSelected.setText("");
          return flatLabelSelected;
        }
      }
      else
      {
        if (value != null)
        {
          if ((value instanceof Integer) && (((Integer)value) == 0))
          {
            flatLabelZero.setText(value.toString());
            return flatLabelZero;
          }
          else
          {
            flatLabel.setText(value.toString());
            return flatLabel;
          }
        }
        else
        {
          flatLabel.setText("");
          return flatLabel;
        }
      }
    }
  }

  //
  //---------------------------------------------------------------------------
  //

  public class MyTableCellRenderBoolean extends FlatCellRender
  {
    private Border border = null;

    // Checked option icon.
    private final ImageIcon iconChecked = new ImageIcon((FlatGUI.getImage22url(Color.black, new Color(46, 102, 187), 15, Resources.getResourceURL("data/art.client/icons/24x24/check19.png"))).getScaledInstance(16, 16, java.awt.Image.SCALE_SMOOTH));

    /**
     * Styles cells the same way as value cells; the boolean is shown only through the icon.
     */
    public MyTableCellRenderBoolean(FlatTable table, Insets i)
    {
      super(table);
      border = new MatteBorder(i.top, i.left, i.bottom, i.right, flatTable.getLook().headerColorBorder.darker());

      flatLabel.getLook().opaque = true;
      flatLabel.getLook().font = flatTable.getLook().headerFont;
      flatLabel.getLook().colorBackground = FlatGUI.lookDesign.getColor("table.color.background");
      flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
      flatLabel.getLook().horizontalAlignment = 0;
      flatLabel.getLook().border = true;

      flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
      flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
      flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
      flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
      flatLabelSelected.getLook().horizontalAlignment = 0;
      flatLabelSelected.getLook().border = true;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      flatLabel.setBorder(border);
      flatLabelSelected.setBorder(border);

      // The value must be a non-null Boolean, since it is cast and unboxed: true shows the checked
      // icon and false clears it, and the label's text is not set here.
      FlatLabel label = isSelected ? this.flatLabelSelected : this.flatLabel;
      label.setIcon(((Boolean)value) ? iconChecked : null);
      return label;
    }
  }

  //
  //---------------------------------------------------------------------------
  //

  protected TableDataColumn newTableDataColumn(String name, String field, float width, boolean editable, boolean visibility, int alingnment, int min, int max)
  {
    // Starts from the library's numeric column and then overrides its edit and render settings;
    // min and max become the column's value bounds, which Table41 and Table42 pass as 0 and 255.
    TableDataColumn data = TableDataColumn.newTableDataColumnNumeric(name, field, width, editable, visibility, alingnment);
    // If any assignment throws, the trace is printed and the column is still returned with the
    // settings already applied.
    try
    {
      data.markChanges = true;
      data.renderType = 2;
      data.editorType = 0;
      data.minValue = min;
      data.maxValue = max;
      data.numeric = true;
    }
    catch (Exception exception) { exception.printStackTrace(); }
    return data;
  }

  //
  //---------------------------------------------------------------------------
  //

}
