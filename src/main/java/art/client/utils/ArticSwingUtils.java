/*
 * Helpers for a Swing client: they build bordered, titled, split and stacked panels on the flat
 * widget classes, search component trees, wrap lambdas as tree, table and cell-render callbacks,
 * run polling waits and exception-swallowing tasks, read and write fields and call methods by
 * reflection, and handle screen geometry, operating-system detection and date formatting. Panel
 * builders compose one another: getPanelBoxLayout and getScrollPanelBoxLayout wrap each child with
 * getPanelWithBorders, which turns Border flags into per-side values through getBorderValue. The
 * waiting helpers are built on doWhile, sleep and doTry, which swallow exceptions instead of
 * passing them to the caller.
 */
package art.client.utils;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class ArticSwingUtils {
	
	/**
	 * Side flags for getPanelWithBorders; value is the number handed for a side to
	 * setRaisedBorder, so EMPTY gives 0 and every other constant gives 1.
	 */
	public static enum Border {
		EMPTY(0),
		ALL(1),
		TOP(1),
		LEFT(1),
		BOTTOM(1),
		RIGHT(1),
		TOP_BOTTOM(1),
		LEF_RIGHT(1),
		;
		private final int value;
		
		private Border(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
	}

	
	/**
	 * Resolves each of the four sides separately from the same flag array, so an empty array
	 * yields a panel with all four sides at 0.
	 */
	private static ArticFlatPanel getEmptyPanelWithBorders(Border... borders) {
		ArticFlatPanel panel = new ArticFlatPanel();
		panel.setRaisedBorder(getBorderValue(borders, Border.TOP), getBorderValue(borders, Border.LEFT), getBorderValue(borders, Border.BOTTOM), getBorderValue(borders, Border.RIGHT));
		return panel;
	}
	
	public static ArticFlatPanel getPanelWithTitle(Component com, String title) {
		ArticFlatPanel panel = new ArticFlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new FlatTitle(title, 26), BorderLayout.NORTH);
		panel.add(com, BorderLayout.CENTER);
		return panel;
	}
	
	public static ArticFlatPanel getPanelWithBorders(Component com, Border... borders) {
		ArticFlatPanel panel = getEmptyPanelWithBorders(borders);
		panel.setLayout(new BorderLayout());
		
		// A null component is allowed and gives an empty bordered panel with BorderLayout set.
		Optional.ofNullable(com).ifPresent(_com -> panel.add(_com, BorderLayout.CENTER));
		return panel;
	}
	
	/**
	 * Returns the value for one side. ALL wins for every side, TOP_BOTTOM covers top and bottom,
	 * LEF_RIGHT covers left and right, and otherwise the side counts only if it is itself listed.
	 * Example: {TOP, LEF_RIGHT} gives top 1, left 1, bottom 0, right 1.
	 */
	private static int getBorderValue(Border[] lBorders, Border border) {
		if(Stream.of(lBorders).anyMatch(brd -> brd.equals(Border.ALL)))
			return Border.ALL.getValue();
		else if(Stream.of(lBorders).anyMatch(brd -> brd.equals(Border.TOP_BOTTOM)) && (border.equals(Border.TOP) || border.equals(Border.BOTTOM)))
			return Border.TOP_BOTTOM.getValue();
		else if(Stream.of(lBorders).anyMatch(brd -> brd.equals(Border.LEF_RIGHT)) && (border.equals(Border.LEFT) || border.equals(Border.RIGHT)))
			return Border.LEF_RIGHT.getValue();
		return Stream.of(lBorders).filter(e -> e.equals(border)).findAny().orElse(Border.EMPTY).getValue();
	}
	
	/**
	 * The result type is chosen by the caller through an unchecked cast: with no borders it is the
	 * FlatSplitPane itself, otherwise an ArticFlatPanel around it, so assigning to the wrong type
	 * fails with ClassCastException at the call site.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Component> T getVerticalSplitPane(JComponent com1, JComponent com2, Border... borders) {
		return borders.length == 0 ? (T) getSplitPane(com1, com2, 0) 
				: (T) getPanelWithBorders(getSplitPane(com1, com2, 0), borders);
	}
	
	/**
	 * Same as getVerticalSplitPane, but passes alignment 1 instead of 0 to the split pane.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Component> T getHorizontalSplitPane(JComponent com1, JComponent com2, Border... borders) {
		return borders.length == 0 ? (T) getSplitPane(com1, com2, 1) 
				: (T) getPanelWithBorders(getSplitPane(com1, com2, 1), borders);
	}
	
	/**
	 * Zeroes the minimum size of both components before placing them, which changes the caller's
	 * components, not copies.
	 */
	private static FlatSplitPane getSplitPane(JComponent com1, JComponent com2, int alignment) {
		com1.setMinimumSize(new Dimension(0, 0));
		com2.setMinimumSize(new Dimension(0, 0));
		FlatSplitPane splitPane = new FlatSplitPane(alignment);
		splitPane.setTopComponent(com1);
		splitPane.setBottomComponent(com2);
		splitPane.setOneTouchExpandable();
		return splitPane;
	}
	
	/**
	 * Stacks the non-null components top to bottom in argument order inside a panel pinned to the
	 * top of a BorderLayout, so they keep their preferred heights instead of stretching to fill
	 * the space.
	 */
	public static FlatPanel getPanelBoxLayoutNoBorders(Component... components) {
		FlatPanel panelBox = new FlatPanel();
		panelBox.setLayout(new BorderLayout());
		
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		Stream.of(components)
				.filter(Objects::nonNull)
				.forEach(component -> {
					// BoxLayout ignores the PAGE_START constraint; placement comes only from the
					// order of add calls.
					panel.add(component, BorderLayout.PAGE_START);
				});
		
		panelBox.add(panel, BorderLayout.PAGE_START);

		panelBox.revalidate();
		panelBox.repaint();
		
		return panelBox;
	}
	
	/**
	 * Same stacking as getPanelBoxLayoutNoBorders, but each child is wrapped in a panel with top
	 * and bottom borders set.
	 */
	public static FlatPanel getPanelBoxLayout(Component... components) {
		FlatPanel panelBox = new FlatPanel();
		panelBox.setLayout(new BorderLayout());
		
		FlatPanel panel = new FlatPanel();
		
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		Stream.of(components)
				.filter(Objects::nonNull)
				.forEach(component -> {
					panel.add(getPanelWithBorders(component, Border.TOP, Border.BOTTOM), BorderLayout.PAGE_START);
				});
		
		panelBox.add(panel, BorderLayout.PAGE_START);
		
		panelBox.revalidate();
		panelBox.repaint();
		return panelBox;
	}
	
	/**
	 * Builds the same bordered stack as getPanelBoxLayout and returns it inside a scroll pane; the
	 * scroll pane is created before the layout is set, which is fine because it holds the same
	 * panelBox instance that is filled afterwards.
	 */
	public static FlatScrollPane getScrollPanelBoxLayout(Component... components) {
	    FlatPanel panelBox = new FlatPanel();
	    FlatScrollPane scrollPane = new FlatScrollPane(panelBox);
	    panelBox.setLayout(new BorderLayout());

	    FlatPanel panel = new FlatPanel();
	    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
	    Stream.of(components)
	            .filter(Objects::nonNull)
	            .forEach(component -> {
	                panel.add(getPanelWithBorders(component, Border.TOP, Border.BOTTOM), BorderLayout.PAGE_START);
	            });

	    panelBox.add(panel, BorderLayout.PAGE_START);

	    panelBox.revalidate();
	    panelBox.repaint();
	    return scrollPane;
	}

	/**
	 * Filters out c by identity, leaving only its descendants.
	 */
	public static List<Component> getAllChildComponents(Container c) {
	    return getAllComponents(c).stream().filter(com -> com != c).collect(Collectors.toList());
	}
	
	/**
	 * Depth-first, pre-order walk that lists c first, then each child followed by its own subtree.
	 * Every Swing JComponent is a Container, so nearly every node is recursed into.
	 */
	public static List<Component> getAllComponents(Container c) {
	    List<Component> compList = new ArrayList<>();
	      compList.add(c);
	    for (Component comp : c.getComponents()) {
	      if (comp instanceof Container)
	        compList.addAll(getAllComponents((Container) comp));
	      else
	        compList.add(comp);
	    }
	    return compList;
	}
	
	/**
	 * Keeps each component, c included, that is an instance of at least one given class; with no
	 * classes the list is empty. T is not checked against the classes, so a mismatched T fails
	 * only when elements are used.
	 */
	@SuppressWarnings("rawtypes")
	public static <T> List<T> getComponentsOfType(Container c, Class... classes) {
		@SuppressWarnings("unchecked")
		List<T> comps = (List<T>)getAllComponents(c).stream().filter(com -> Stream.of(classes).anyMatch(clazz -> clazz.isInstance(com))).map(com -> com).collect(Collectors.toList());
		return comps;
	}

	@SuppressWarnings("rawtypes")
	public static boolean containsComponent(Container c, Class... classes) {
		return getAllComponents(c).stream().anyMatch(com -> Stream.of(classes).anyMatch(clazz -> clazz.isInstance(com)));
	}
	
	/**
	 * Lists ancestors from the nearest parent up to the root; empty when c has no parent. c itself
	 * is never included.
	 */
	public static java.util.List<Component> getParentComponents(Container c) {
		List<Component> lParentComponents = new ArrayList<>();
		Component parentComponent = null;
		do {
			if(parentComponent == null)
				parentComponent = c.getParent();
			else
				parentComponent = parentComponent.getParent();
			if(parentComponent != null)
				lParentComponents.add(parentComponent);
		}while(parentComponent != null);
		return lParentComponents;
	}
	
	// ----- Events
	public static FlatTreeListener getTreeListenerSelected(Consumer<List<Object>> consumer) {
		// Each factory overrides one callback of a no-op adapter, so every other tree or table
		// event is ignored.
		return new MyFlatTreeListener() {
			@Override public void selected(List<Object> listObjects) {
				consumer.accept(listObjects);
			}
		};
	}

	public static FlatTreeListener getTreeListenerDoubleClick(Consumer<Object> consumer) {
		return new MyFlatTreeListener() {
			@Override public void doubleClick(Object object) {
				consumer.accept(object);
			}
		};
	}
	
	public static FlatTreeListener getTreeListenerKeyPressed(Consumer<KeyEvent> consumer) {
		return new MyFlatTreeListener() {
			@Override public void keyPressed(final KeyEvent keyEvent) {
				consumer.accept(keyEvent);
			}
		};
	}

	public static FlatTableListener getFlatTableListenerSelectionDoubleClick(Consumer<Object[]> consumerSelection, Consumer<Object[]> consumerDoubleClick) {
		return new MyFlatTableListener() {
			@Override public void selection(Object[] objects) {
				consumerSelection.accept(objects);
			}
			@Override public void doubleClick(Object[] objects) {
				consumerDoubleClick.accept(objects);
			}
		};
	}

	public static FlatTableListener getFlatTableListenerSelection(Consumer<Object[]> consumer) {
		return new MyFlatTableListener() {
			@Override public void selection(Object[] objects) {
				consumer.accept(objects);
			}
		};
	}
	
	public static FlatTableListener getFlatTableListenerDoubleClick(Consumer<Object[]> consumer) {
		return new MyFlatTableListener() {
			@Override
			public void doubleClick(Object[] objects) {
				consumer.accept(objects);
			}
		};
	}
	
	/**
	 * Waits up to the 999-second ceiling that the two-argument overload allows.
	 */
	public static void waitTo(Supplier<Boolean> supplier) {
		waitTo(supplier, 999);
	}
	
	/**
	 * Método que espera até a condição fornecida atingir o valor esperado, no tempo de TTL definido em segundos (valor máximo de 999 segundos). 
	 */
	public static void waitTo(Supplier<Boolean> supplier, int secondsTTL){
		// Blocks the calling thread, polling every 25 ms, and returns silently on timeout. The
		// limit is min(secondsTTL*1000, 999000) ms, so 5 gives 5000 ms and 2000 is capped at
		// 999000 ms.
		final long startTimestamp = System.currentTimeMillis();
		doWhile(
				() -> doNothing(), 
				() -> !supplier.get() && (System.currentTimeMillis() - startTimestamp) <= Math.min(secondsTTL * 1000, 999000), 
				25);
	}
	
	/**
	 * Polls every 25 ms until the supplier returns true or secondsTTL seconds pass, then throws
	 * the supplied exception. With secondsTTL 0 the supplier is checked about once before the
	 * throw.
	 */
	public static void waitOrThrow(Supplier<Boolean> supplier, int secondsTTL, Supplier<Exception> exceptionSupplier) throws Exception {
		final long startTimestamp = System.currentTimeMillis();
		while(System.currentTimeMillis() <= (startTimestamp + (secondsTTL * 1000))) {
			if(supplier.get()) 
				return;
			sleep(25);
		}
		throw exceptionSupplier.get();
	}
	
	public static void sleep(long milis) {
		// Values below 1, including 0 and negatives, sleep 1 ms; an interruption is swallowed.
		try {Thread.sleep(Math.max(1, milis));}catch(Exception e) {}
	}
	
	/**
	 * Any exception from the supplier becomes null; the cast to T is unchecked, so a type mismatch
	 * surfaces only where the caller uses the result.
	 */
	public static <T> T tryGet(Supplier supplier) {
		try {return (T) supplier.get();}catch(Exception ex) {return null;}
	}

	public static <T> Optional<T> tryGetOpt(Supplier<T> supplier) {
		// Empty both when the supplier returns null and when it throws. (The supplier was raw, so
		// the result lost its type and orElse("") gave an Object.)
		return Optional.ofNullable(tryGet(supplier));
	}
	
	/**
	 * Runs the task on the calling thread; exceptions are printed only when requested and never
	 * rethrown. A single Runnable argument binds to this overload rather than the varargs one.
	 */
	public static void doTry(boolean printStackTrace, Runnable runnable) {
		try{runnable.run();}catch(Exception ex) {if(printStackTrace) ex.printStackTrace();}
	}
	
	/**
	 * Runs each task in turn; a failing task does not stop the ones after it.
	 */
	public static void doTry(boolean printStackTrace, Runnable... runnable) {
		Stream.of(runnable).forEach(rn -> doTry(printStackTrace, rn));
	}
	
	/**
	 * Each task is submitted separately, so they may run concurrently and in any order.
	 */
	public static void doTryAsync(boolean printStackTrace, Runnable... runnable) {
		Stream.of(runnable).forEach(rn -> doTryAsync(rn, printStackTrace));
	}

	public static void doTryAsync(Runnable runnable, boolean printStackTrace) {
		// CompletableFuture.runAsync with no executor uses the common fork-join pool; the future
		// is dropped, so completion cannot be awaited.
		CompletableFuture.runAsync(() -> doTry(printStackTrace, runnable));
	}

	/**
	 * The condition is checked before each run, so a condition false at the start runs nothing;
	 * runnable exceptions are swallowed and each run is followed by a sleep.
	 */
	public static void doWhile(Runnable runnable, Supplier<Boolean> condition, int sleepTime) {
		while(condition.get()) {
			doTry(false, runnable);
			sleep(sleepTime);
		}
	}

	/**
	 * Runs the doWhile loop on the common pool and returns at once.
	 */
	public static void doWhileAsync(Runnable runnable, Supplier<Boolean> condition, int sleepTime) {
		doTryAsync(() -> doWhile(runnable, condition, sleepTime), false);
	}
	
	public static void doNothing() {
		
	}
	
	/**
	 * Only the cell value and selection flag reach the function; focus, row and column are not
	 * passed on.
	 */
	public static FlatCellRender getFlatCellRender(FlatTable table, BiFunction<Object, Boolean, Component> consumer){
		FlatCellRender render = new FlatCellRender(table) {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					return consumer.apply(value, isSelected);
				}
			
		};
		
		return render;
	}

	/**
	 * No-op adapter so the anonymous listeners above override only the callbacks they need.
	 */
	private static class MyFlatTableListener extends FlatTableListener {
		@Override public void button(Object source, Object[] objects) {}
		@Override public void delete(Object[] objects, KeyEvent evt){}
		@Override public void add(int row){}
		@Override public void modified(Object value){}
		@Override public void selection(Object[] objects){}
		@Override public void doubleClick(Object[] objects){}
	}
	
	/**
	 * No-op adapter for tree events, used the same way as MyFlatTableListener.
	 */
	private static class MyFlatTreeListener extends FlatTreeListener {
		@Override public void checked() {}
		@Override public void dragging(Object object) {}
		@Override public void dragDrop(Object object) {}
		@Override public void popup(List<Object> lselectedObject, Component source, MouseEvent event) {}
		@Override public void tooltip(Object object, Component source, MouseEvent event) {}
		@Override public void doubleClick(Object object) {}
		@Override public void selected(List<Object> listObjects) {}
		@Override public void keyPressed(KeyEvent keyEvent) {}
	}
	
	public static class Reflection {
		@SuppressWarnings("unchecked")
		public static <T> Optional<T> getValueOpt(String fieldName, Object obj) {
			Optional<T> valueOpt = Optional.empty();
			for(Class clazz : getClasses(obj)) {
				Optional<Field> field = getFieldFromClassOpt(fieldName, clazz);
				if(field.isPresent()) {
					try {
						valueOpt = Optional.of((T) field.get().get(obj));
					}catch(Exception e) {
					}
				}else {
					try {
							valueOpt = Optional.of((T) FlatGUI.getValue(obj, fieldName));
					}catch(Exception e) {
					}
				}
			}
			return valueOpt;
		}

		/**
		 * Unlike getValueOpt, stops at the first class in the chain that declares the field; only
		 * when none does is FlatGUI.setValue used. Every failure is swallowed, so the caller
		 * cannot tell whether anything was set.
		 */
		public static void setValue(String fieldName, Object sourceObject, Object value) {
			try {
				Optional<Field> fieldOpt = Optional.empty();
				for(Class clazz : getClasses(sourceObject)) {
					fieldOpt = getFieldFromClassOpt(fieldName, clazz);
					
					if(fieldOpt.isPresent())
						break;
				}

				if(fieldOpt.isPresent()) {
					fieldOpt.ifPresent(field -> field.setAccessible(true));
					fieldOpt.ifPresent(field -> {
						try {field.set(sourceObject, value);}catch(Exception e) {}
					});
				}else {
					FlatGUI.setValue(fieldName, value, sourceObject);
				}
	
			}catch(Exception e) {
			}
		}
		
		/**
		 * getDeclaredField sees only fields declared by this exact class, not inherited ones,
		 * which is why callers walk the class chain.
		 */
		public static java.util.Optional<Field> getFieldFromClassOpt(String methodName, Class clazz) {
			try {
				Field field = clazz.getDeclaredField(methodName);
				field.setAccessible(true);
				return Optional.of(field);
			}catch(Exception e) {
				return Optional.empty();
			}
		}

		/**
		 * Returns the first match from the runtime class upward; parameter types must match the
		 * declaration exactly.
		 */
		public static java.util.Optional<Method> getMethodOpt(String methodName, Object obj, Class... parameters) {
			for(Class clazz : getClasses(obj)) {
				Optional opt = getMethodFromClassOpt(methodName, clazz, parameters);
				if(opt.isPresent())
					return opt;
			}
			return Optional.empty();
		}

		private static java.util.Optional<Method> getMethodFromClassOpt(String methodName, Class clazz, Class... parameters) {
			try {
				Method method = clazz.getDeclaredMethod(methodName, parameters);
				method.setAccessible(true);
				return Optional.of(method);
			}catch(Exception e) {
				return Optional.empty();
			}
		}
		
		/**
		 * Parameter types are the runtime classes of the arguments, so an Integer argument looks
		 * for an Integer parameter and will not find one declared as int; a null argument throws
		 * and yields false. False is also returned when the invoked method throws.
		 */
		public static boolean callMethod(String methodName, Object obj, Object... parameters) {
			try {
				Optional<Method> methodOpt = getMethodOpt(methodName, obj, Arrays.stream(parameters).map(Object::getClass).toArray(Class[]::new));
				if(!methodOpt.isPresent())
					return false;
				
				methodOpt.get().invoke(obj, parameters);
				return true;
			}catch(Exception e) {
				return false;
			}
		}
		
		/**
		 * Takes explicit parameter types, which handles primitive or supertype parameters that the
		 * other overload cannot find.
		 */
		public static boolean callMethod(String methodName, Object obj, Class[] parameters, Object... objects) {
			try {
				Optional<java.lang.reflect.Method> methodOpt = Reflection.getMethodOpt(methodName, obj, parameters);
				if(!methodOpt.isPresent())
					return false;
				
				methodOpt.get().invoke(obj, objects);
				return true;
			}catch(Exception e) {
				return false;
			}
		}
		
		@SuppressWarnings("rawtypes")
		private static Class[] getClasses(Object obj) {
			List<Class> classes = new ArrayList<>();
			classes.add(obj.getClass());
			while(classes.get(classes.size() - 1).getSuperclass() != null)
				classes.add(classes.get(classes.size() - 1).getSuperclass());
			
			return classes.toArray(new Class[0]);
		}


	}
	
	public static class Coordinates {
		public static boolean isMinimized(Component com){
			try {
				Window w = SwingUtilities.getWindowAncestor(com);
				return w.getLocationOnScreen().x == -32000;
			} catch (Exception ex) {
				return false;
			}
		}
		
		/**
		 * Uses the component's current size, so it should be sized first. Example: a 1920x1080
		 * screen and an 800x600 component give location (560, 240).
		 */
		public static void setToCenterScreen(Component com) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	        int xMidPoint = screenSize.width / 2;
	        int yMidPoint = screenSize.height / 2;
	        xMidPoint-=(com.getWidth()/2);
	        yMidPoint-=(com.getHeight()/2);
	        com.setLocation(new Point(xMidPoint, yMidPoint));
		}
		
		public static void showInsideBounds(Component com, int x, int y) {
            // Get size of each screen
                GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
                GraphicsDevice[] devices = g.getScreenDevices();

            for (int i = 0; i < devices.length; i++) {
                Rectangle rect = new Rectangle(x, y, com.getPreferredSize().width, com.getPreferredSize().height);
                GraphicsDevice device = devices[i];
                if (device.getDefaultConfiguration().getBounds().contains(rect)) {
                    
                }
            }

		}
		
		/**
		 * Difference between the full screen height and the usable window area height. Example:
		 * 1080 screen and 1040 usable gives 40.
		 */
		public static int getTaskBarHeight() {
		    Dimension scrnSize = Toolkit.getDefaultToolkit().getScreenSize();
		    Rectangle winSize = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		    return scrnSize.height - winSize.height;
		}
	}

	public static class OS {
		public static enum OPERATING_SYSTEM {
			WINDOWS("windows"),
			LINUX("nix", "nux", "aix"),
			MAC("mac")
			;

			private final String[] validOsNames;
			
			private OPERATING_SYSTEM(String ...validOsNames) {
				this.validOsNames = validOsNames;
			}

		    /**
		     * Matches when the lowercase os.name contains any listed fragment, for example "Mac OS
		     * X" contains "mac"; false when the property cannot be read.
		     */
		    public boolean isCurrentOS() {
		    	Optional<String> currentOs = OS.getCurrentOsOpt();
		    	return currentOs.isPresent() ? Stream.of(validOsNames).anyMatch(val -> currentOs.get().toLowerCase().contains(val)) : false;
		    }
		    
		    public static Optional<OPERATING_SYSTEM> getCurrentOperatingSystem() {
		    	// Empty when no constant matches the current system name.
		    	return Stream.of(values()).filter(OPERATING_SYSTEM::isCurrentOS).findAny();
		    }
		}
		
		private static Optional<String> getCurrentOsOpt() {
			Optional<String> output = Optional.empty();
			try {
				// A missing property makes toLowerCase throw, which is caught and leaves the
				// result empty.
				output = Optional.of(System.getProperty("os.name").toLowerCase());
			}catch(Exception e) {}
			return output;
		}
	}
	
	public static class DataMapping {
	   /**
	    * Both formatters are created on first use and then shared by every later call.
	    */
	   private static SimpleDateFormat dateFormat = null;
	   private static SimpleDateFormat shortDateFormat = null;

	   /**
	    * A timestamp of 0 gives an empty string, so the epoch instant itself cannot be formatted
	    * here.
	    */
	   public static String getShortDateString(long timestamp){
	        if(timestamp == 0){
	            return "";
	        }
	        if(shortDateFormat == null){
	            // The pattern comes from Shared.getMessage keyed by the default pattern; unlike
	            // getDateString there is no fallback if creating the formatter throws.
	            shortDateFormat =new SimpleDateFormat(Shared.getMessage("dd/MM/yyyy"));
	        }
	        return shortDateFormat.format(timestamp);
	    }
	    /**
	     * A null Date throws NullPointerException.
	     */
	    public static String getShortDateString(java.util.Date timestamp){
	        return getShortDateString(timestamp.getTime());
	    }
	    
	    public static String getDateString(long timestamp){
	    	if(timestamp == 0)
	    		return "";

			// If looking up or parsing the configured pattern throws, the literal default pattern
			// is used instead.
			if(dateFormat == null) {
				try {
					dateFormat = new SimpleDateFormat(Shared.getMessage("dd/MM/yyyy HH:mm:ss"));
				}catch(Exception ex) {
					dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				}
			}
			return dateFormat.format(timestamp);
	    }
	    public static String getDateString(java.util.Date timestamp){
	    	return getDateString(timestamp.getTime());
	    }
	}
}
