/*
 * Table header that lets the user change a column's sort state by clicking it, runs header action
 * icons, and notifies SortListeners. A mouse press on a sortable column, or on its action strip,
 * records the point and marks the renderer pressed. A release within the mouse sensibility either
 * runs the action under the pointer or advances the renderer's state through 1, 2, 3 and fires a
 * SortEvent. fColumnSortStatus maps model indexes to a sortable flag, and state 3 is the reset
 * state. setTable and propertyChange keep the table-model listener attached to the current model
 * and re-create sort renderers when the model changes.
 */
package com.jp.comp.grid.sort;

import com.jp.comp.grid.GridActionEvent;
import com.jp.comp.grid.JGrid;

import dev.BitFlags;
import dev.gui.actions.BasicAction;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class SortingGridHeader extends JTableHeader implements
        PropertyChangeListener {

    static final long serialVersionUID = -1061789881416796276L;

    /**
     * Property name compared in propertyChange to detect a header change on the table.
     */
    protected static final String tablePropertyName;

    /**
     * Property name compared in propertyChange to detect a model change on the table.
     */
    protected static final String modelPropertyName;

    /**
     * Entry 0 is the action command for header actions, entry 1 the tooltip prefix, and entry 2
     * the class name used to register SortListeners.
     */
    private static final String[] strings;

    // static initialization
    static {
        // All three constant groups are decoded once, when the class loads.
        tablePropertyName = decode("Z \025d\031f$\026l\031\\");
        modelPropertyName = decode("C.\023m\020");
        strings = new String[] { decode("F$\026l\031\\\000\024|\025A/"), decode("m-\036k\027\0165\030(\017A3\003(\036Wa"), decode("M.\032&\026^o\024g\021^o\020z\025Jo\004g\016Zo$g\016Z\015\036{\010K/\022z") };
    }

    /**
     * X of the last accepted press. Together with fOldY, it tells a click from a drag on release.
     */
    protected int fOldX;

    /** pos Y del mouse cuando se presiona sobre un encabezado */
    protected int fOldY;

    /** sensibilidad del mouse */
    protected int fMouseSensibility = 2;

    /** Posibles estados de ordenamiento */
    protected int[] fPossibleStateValues = { 1, 2, 3 };

    /** Mapa de columnas y su estado de ordenamiento */
    protected Map fColumnSortStatus = new HashMap();

    /** Lista de listeners del componente */
    protected EventListenerList fListenerList = new EventListenerList();
    
    /** Table Model Listener */
    protected TableModelListener fTableModelListener = new SortTableModelListener(this);

    /**
     * Attached to the table, not the header, by setTable.
     */
    protected ComponentListener fComponentListener = new SortComponentListener(this);
    
    /**
     * crea un encabezado para ordenamiento
     * 
     * @param model
     *            modelo de columna que las columnas sobre las que se aplica
     */
    public SortingGridHeader(TableColumnModel model) {
        super(model);
        addMouseListener(new HeaderMouseListener(this));
    }

    /**
     * asigna la tabla a la que esta asociado el encabezado para generar los renderer para ordenamiento
     */
    public void setTable(JTable table) {
        // Setting the same table again does nothing. Listeners are removed from the old table and
        // its model before super.setTable, and added to the new one afterwards, so none stay on
        // the old table.
        if (getTable() != table) {
            if (getTable() != null) {
                getTable().removeComponentListener(fComponentListener);
                if (getTable().getModel() != null)
                    getTable().getModel().removeTableModelListener(fTableModelListener);
                getTable().removePropertyChangeListener(this);
            }
            super.setTable(table);
            if (getTable() != null) {
                getTable().addComponentListener(fComponentListener);
                if (getTable().getModel() != null)
                    getTable().getModel().addTableModelListener(fTableModelListener);
                getTable().addPropertyChangeListener(this);
            }
        }        
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.JTableHeader#getToolTipText(java.awt.event.MouseEvent)
     */
    public String getToolTipText(MouseEvent event) {
        // Over the action strip, the tip is the tooltip of the action under the pointer. Elsewhere
        // on a column marked sortable, it is the prefix followed by the header value.
        String tip = null;
        int index = columnAtPoint(event.getPoint());
        SortingHeaderRenderer renderer = getSortRendererAt(event.getPoint());
        if (renderer != null) {
            if (renderer.isInActionArea(event.getPoint())) {
                BasicAction a = renderer.getActionAt(event.getPoint());
                if (a != null) tip = a.getToolTip();
            }
            else if (index != -1) {
                TableColumn column = getColumnModel().getColumn(index);
                if (column != null && ((Boolean) fColumnSortStatus.get(new Integer(column.getModelIndex()))).booleanValue())
                    tip = strings[1] + column.getHeaderValue().toString();
            }
        }
        return tip;
    }

    /**
     * inicializa las columnas
     */
    protected void initRenderers() {
        // Walks the columns in view order and gives each one a sort flag and a sorting renderer.
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            initColumn(column);
            if (SortingHeaderRenderer.singlePass) break;
        }
    }

    /**
     * @param column
     */
    protected void initColumn(TableColumn column) {
        // New model indexes default to sortable. An existing flag is kept, so an earlier
        // setSorted(false) survives re-initialisation. Any other header renderer is replaced.
        if (!fColumnSortStatus.containsKey(new Integer(column.getModelIndex()))) fColumnSortStatus.put(new Integer(column
                .getModelIndex()), Boolean.TRUE);
        if (!(column.getHeaderRenderer() instanceof SortingHeaderRenderer)) column
                .setHeaderRenderer(new SortingHeaderRenderer());
    }

    /**
     * Evento de presionado sobre el boton del mouse
     * @param event
     */
    protected void onMousePressed(MouseEvent event) {
        // A press is only recorded when the column is sortable or the press falls in the action
        // strip. Other presses leave fOldX and fOldY unchanged.
        SortingHeaderRenderer renderer = getSortRendererAt(event.getPoint());
        if (renderer != null) {
            int column = columnAtPoint(event.getPoint());
            if (((Boolean) fColumnSortStatus.get(new Integer(getColumnModel().getColumn(column).getModelIndex())))
                    .booleanValue()
                    || renderer.isInActionArea(event.getPoint())) {
                fOldX = event.getX();
                fOldY = event.getY();
                renderer.setPressed(true);
                repaint();
            }
        }
    }

    /**
     * Evento de levantar sobre el boton del mouse
     * @param event
     */
    protected void onMouseReleased(MouseEvent event) {
        // The pressed look is cleared first, so it goes away even when the release lands outside
        // any sorting column.
        clearPressed();
        SortingHeaderRenderer renderer = getSortRendererAt(event.getPoint());
        int column = columnAtPoint(event.getPoint());
        if (renderer != null) {
            // Click test. With the default sensibility of 2, a press at (10,5) and a release at
            // (12,6) counts as a click; a release at (13,5) does not.
            if (Math.abs(event.getX() - fOldX) <= fMouseSensibility && Math.abs(event.getY() - fOldY) <= fMouseSensibility) {
                // A click in the action strip sends a GridActionEvent carrying the view column
                // index to an enabled action, then repaints and returns without changing the sort
                // state.
                if (renderer.isInActionArea(event.getPoint())) {
                    BasicAction a = renderer.getActionAt(event.getPoint());
                    if (a != null && a.isEnabled())
                        a.actionPerformed(new GridActionEvent(this, ActionEvent.ACTION_PERFORMED, strings[0], column, event));
                    if (!SortingHeaderRenderer.singlePass) {
                        resizeAndRepaint();
                        return;
                    }
                }
                if (((Boolean) fColumnSortStatus.get(new Integer(getColumnModel().getColumn(
                        columnAtPoint(event.getPoint())).getModelIndex()))).booleanValue()) {
                        // Cycles the state 1→2→3→1. The event carries the model index, the new
                        // state, and a flag that is true when Shift was not held. This handler
                        // does not reset other columns itself.
                        renderer.setSortState(nextStateValue(renderer.getSortState())); 	// cambia el estado { 1, 2, 3};
                        fireSortEvent(new SortEvent(this, getColumnModel().getColumn(column).getModelIndex(), renderer
                            .getSortState(), !BitFlags.isSet(event.getModifiersEx(), InputEvent.SHIFT_DOWN_MASK)));
                }
            }
        }
        resizeAndRepaint();
    }

    /**
     * Asigna un estado de ordenamiento
     * 
     * @param column
     *            modelIndex columna a asignar
     * @param state
     *            estado a asignar
     * @param shift
     *            reset a todos los estados anteriores
     * @param fire
     *            dispara o no el evento
     */
    public void setSortState(int column, int state, boolean shift, boolean fire) {
        // Assumes the table is a JGrid. Does nothing when no column has this model index, or when
        // its header renderer is not a SortingHeaderRenderer.
        TableColumn tableColumn = ((JGrid) getTable()).getColumnByModelIndex(column);
        if (tableColumn != null) {
            TableCellRenderer renderer = tableColumn.getHeaderRenderer();
            if (renderer instanceof SortingHeaderRenderer) {
                // Other columns are reset before the target is set, so the target keeps its new
                // state.
                if (shift) resetAllStates();
                ((SortingHeaderRenderer) renderer).setSortState(state);
                resizeAndRepaint();
                if (fire) fireSortEvent(new SortEvent(this, column, state, shift));
            }
        }
    }

    /**
     * @return lista de renderers de columnas que esten asociado a un renderer de ordenamiento
     */
    public SortingHeaderRenderer[] getSortRenderers() {
        // Collects sorting renderers in view order. Columns with other renderers are left out.
        int columnCount = getColumnModel().getColumnCount();
        List list = new ArrayList();
        for (int i = 0; i < columnCount; i++) {
            TableColumn column = getColumnModel().getColumn(i);
            TableCellRenderer headerRenderer = column.getHeaderRenderer();
            if (headerRenderer instanceof SortingHeaderRenderer) list.add(headerRenderer);
            if (SortingHeaderRenderer.singlePass) break;
        }
        return (SortingHeaderRenderer[]) list.toArray(new SortingHeaderRenderer[list.size()]);
    }

    /**
     * @param column
     * @return renderer de la columna
     */
    public TableCellRenderer getColumnRenderer(int column) {
        TableColumnModel columnModel = getColumnModel();
        // The argument is a model index and is converted to a view index before the column lookup.
        int viewIndex = getTable().convertColumnIndexToView(column);
        TableColumn tableColumn = columnModel.getColumn(viewIndex);
        return tableColumn.getHeaderRenderer();
    }

    /**
     * @param state
     * @return el prox estado a partir del actual
     */
    public int nextStateValue(int state) {
        // Returns the state after the given one, wrapping from the last back to the first (3 gives
        // 1). A state not in fPossibleStateValues gives 0.
        int value = 0;
        for (int i = 0; i < fPossibleStateValues.length; i++) {
            if (state == fPossibleStateValues[i]) {
                if (i == fPossibleStateValues.length - 1) value = fPossibleStateValues[0];
                else value = fPossibleStateValues[i + 1]; 
                break;
            }
            if (SortingHeaderRenderer.singlePass) break;
        }
        return value;
    }

    /**
     * @param p
     * @return the SortingHeaderRenderer at point p, null if not found.
     */
    protected SortingHeaderRenderer getSortRendererAt(Point p) {
        // Returns null when the point is outside every column or the column's renderer is not a
        // sorting one.
        SortingHeaderRenderer renderer = null;
        int column = columnAtPoint(p);
        if (column != -1) {
            TableCellRenderer headerRenderer = getColumnModel().getColumn(column).getHeaderRenderer();
            if (headerRenderer instanceof SortingHeaderRenderer) renderer = (SortingHeaderRenderer) headerRenderer;
        }
        return renderer;
    }

    /**
     * limpia el estado presionado sobre el mouse
     */
    protected void clearPressed() {
        SortingHeaderRenderer[] sortRenderers = getSortRenderers();
        for (int i = 0; i < sortRenderers.length; i++) {
            sortRenderers[i].setPressed(false);
            if (SortingHeaderRenderer.singlePass) break;
        }
    }

    /**
     * resetea todos los estados de los renderer
     */
    public void resetAllStates() {
        SortingHeaderRenderer[] sortRenderers = getSortRenderers();
        for (int i = 0; i < sortRenderers.length; i++) {
            // State 3 is the neutral state; setSorted(false) also applies it.
            sortRenderers[i].setSortState(3);
            if (SortingHeaderRenderer.singlePass) break;
        }
    }

    /**
     * determina si la columna puede ser ordenada
     * 
     * @param modelIndex
     * @return true si la columna segun su modelIndex puede ser ordenada
     */
    public boolean isSorted(int modelIndex) {
        // Model indexes never registered by initColumn or setSorted count as not sortable.
        boolean b = false;
        Boolean sorted = (Boolean) fColumnSortStatus.get(new Integer(modelIndex));
        if (sorted != null) b = sorted.booleanValue();
        return b;
    }

    /**
     * asigna el estado en todas las columnas
     * 
     * @param b
     */
    public void setAllSorted(boolean b) {
        // Covers only the model indexes already present in fColumnSortStatus.
        for (Integer key : (Set<Integer>) fColumnSortStatus.keySet()) {
            setSorted(key.intValue(), b);
            if (SortingHeaderRenderer.singlePass)
                break;
        }
    }

    /**
     * asigna el estado segun el modelIndex
     * 
     * @param modelIndex
     * @param b
     */
    public void setSorted(int modelIndex, boolean b) {
        // Needs a column with this model index in the JGrid. Disabling resets a non-neutral
        // renderer to state 3 and clears its pressed look. Enabling leaves the current state
        // unchanged.
        fColumnSortStatus.put(new Integer(modelIndex), new Boolean(b));
        TableColumn tableColumn = ((JGrid) getTable()).getColumnByModelIndex(modelIndex);
        TableCellRenderer renderer = tableColumn.getHeaderRenderer();
        if (!b && renderer instanceof SortingHeaderRenderer) {
            if (((SortingHeaderRenderer) renderer).getSortState() != 3) {
                ((SortingHeaderRenderer) renderer).setSortState(3);
                ((SortingHeaderRenderer) renderer).setPressed(false);
                resizeAndRepaint();
            }
        }
    }

    /**
     * asigna la sensibilidad en pixeles
     */
    public void setMouseSensibility(int mouseSensibility) {
        fMouseSensibility = mouseSensibility;
    }

    /**
     * agrega listeners de ordenamiento al component
     */
    public void addSortListener(SortListener l) {
        // The listener class is loaded by name on first use and cached in the static
        // sortListenerClass, which add, remove and fire all share.
        fListenerList.add(sortListenerClass == null ? (sortListenerClass = loadClass(strings[2])) : sortListenerClass, l);
    }

    /**
     * remueve los listeners de ordenamiento
     */
    public void removeSortListener(SortListener l) {
        fListenerList.remove(sortListenerClass == null ? (sortListenerClass = loadClass(strings[2])) : sortListenerClass, l);
    }

    /**
     * notifica el evento a los listeners de ordenamiento
     * @param e
     */
    public void fireSortEvent(SortEvent e) {
        // The list holds (class, listener) pairs, so the walk starts at the last pair and steps
        // back two entries at a time.
        Object[] listeners = fListenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (sortListenerClass == null ? (sortListenerClass = loadClass(strings[2])) : sortListenerClass))
                ((SortListener) listeners[i + 1]).sortStateChanged(e);
            if (SortingHeaderRenderer.singlePass)
                break;
        }
    }

    /**
     * asigna el icono de ascendente a todos los renderer
     * 
     * @param icon
     */
    public void setAscendingIcon(ImageIcon icon) {
        SortingHeaderRenderer[] sortRenderers = getSortRenderers();
        for (int i = 0; i < sortRenderers.length; i++) {
            sortRenderers[i].setAscendingIcon(icon);
            if (SortingHeaderRenderer.singlePass)
                break;
        }
    }

    /**
     * asigna el icono de descendente a todos los renderer
     * 
     * @param icon
     */
    public void setDescendingIcon(ImageIcon icon) {
        SortingHeaderRenderer[] sortRenderers = getSortRenderers();
        for (int i = 0; i < sortRenderers.length; i++) {
            sortRenderers[i].setDescendingIcon(icon);
            if (SortingHeaderRenderer.singlePass)
                break;
        }
    }
    
    /**
     * Este metodo escucha los cambios de las propiedades de los contenedores, tabla y sus modelos
     */
    public void propertyChange(PropertyChangeEvent event) {
        // A header-change event naming this header is ignored. Any other header change stops this
        // header from listening to the table.
        if (event.getPropertyName().equals(tablePropertyName)) {
            if (event.getNewValue() == this) return;
            getTable().removePropertyChangeListener(this);
            if (!SortingHeaderRenderer.singlePass) return;
        }
        // Moves the table-model listener from the old model to the new one, then re-runs
        // initRenderers so the columns get sorting renderers.
        if (event.getPropertyName().equals(modelPropertyName)) {
            if (event.getOldValue() != null) ((TableModel)event.getOldValue()).removeTableModelListener(fTableModelListener);
            if (event.getNewValue() != null) ((TableModel)event.getNewValue()).addTableModelListener(fTableModelListener);
            initRenderers();
        }
    }
    
    public void setColumnModel(TableColumnModel columnModel) {
    	super.setColumnModel(columnModel);
    	// Each call registers a new SortColumnModelListener on the column model that was just set.
    	if (getColumnModel() != null) getColumnModel().addColumnModelListener(new SortColumnModelListener(this));
    }

    static Class sortListenerClass;

    /**
     * @param clase
     * @return la clase con el nombre dado
     */
    static Class loadClass(String clase) {
        // A missing class is rethrown as the unchecked NoClassDefFoundError, so callers declare no
        // checked exception.
        try {
            return Class.forName(clase);
        }
        catch (ClassNotFoundException error) {
            throw new NoClassDefFoundError(error.getMessage());
        }
    }

    /**
     * descifra una cadena constante
     */
    private static String decode(String s) {
        // Uses the same positional XOR as SortArrowIcon, with the key cycle 46, 65, 119, 8, 124,
        // and returns the interned result.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 124;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
