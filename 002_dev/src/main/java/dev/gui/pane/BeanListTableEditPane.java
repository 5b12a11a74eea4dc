package dev.gui.pane;

import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * {@link TableEditPane} to change a list of bean objects. This abstract class manages a non-generic list
 * of {@link Object objects} to show and edit. <br>
 * Clients have to provide their own {@link AbstractTableModel} used to display the objects in tabular form. The
 * pane doesn't update the contents of objects shown in table. <br><br>
 * 
 * The class implements moving up/down for bean objects in the list to manage their order.
 * 
 * @see TableEditPane
 */
public abstract class BeanListTableEditPane extends TableEditPane
{
    /* Members */
    /**
     * Shows all bean objects or null if not set.
     */
    protected List fBeanList;

    /**
     * <code>true</code> if add operation shall automatically edit the first editable cell of the new row, otherwise
     * <code>false</code>. <br>
     * Default settings are <code>false</code>.
     */
    protected boolean fEditCellOnNew = false;

    /**
     * Default Constructor
     */
    public BeanListTableEditPane()
    {
        super();
        fTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION); //extend table
    }

    /**
     * @return {@link List} of beans
     */
    public List getBeanList()
    {
        return fBeanList;
    }

    /**
     * Sets list of bean objects to show in table.
     * @param beanList the beanList to set
     */
    public void setBeanList(List beanList)
    {
        fBeanList = beanList;

        setModified(false);

        if (fTable.getModel() instanceof AbstractTableModel)
            ((AbstractTableModel) fTable.getModel()).fireTableDataChanged();
    }

    /**
     * Returns the bean object at given index.
     * @param index
     * @return bean object
     */
    protected Object getBeanAt(int index)
    {
        return fBeanList.get(index);
    }

    /**
     * @return selected bean object or <code>null</code> if none
     */
    public Object getSelectedBean()
    {
        int index = getTable().getSelectedRow();

        return index != -1 ? fBeanList.get(index) : null;
    }

    /**
     * Searches for given bean object in the list. Does nothing when the object is not found.
     *
     * @param object bean to search and select in the list
     */
    public void selectBean(Object object)
    {
        int index = fBeanList.indexOf(object);
        if (index != -1)
            selectRow(index);
    }

    /**
     * @return the {@link AbstractTableModel} for this pane
     */
    public AbstractTableModel getTableModel()
    {
        return (AbstractTableModel) fTable.getModel();
    }

    /**
     * @param tableModel the {@link AbstractTableModel} to set for this pane
     */
    public void setTableModel(AbstractTableModel tableModel)
    {
        fTable.setModel(tableModel);
    }

    /**
     * Factory method for creating new bean objects.
     * 
     * @return new bean object or <code>null</code> if none should be added to table
     */
    protected abstract Object newBean();

    /**
     * Hook method to determine whether the currently selected bean object may be modified and updated in list.
     * @param bean the object that would be updated, never <code>null</code>
     * @return <code>true</code> if the object may be updated, otherwise <code>false</code>
     */
    protected abstract boolean isBeanValid(Object bean);

    /**
     * @return <code>true</code> when newly created bean will edit the table cell automatically, otherwise
     * <code>false</code>; default is <code>false</code>
     */
    public boolean isEditCellOnNew()
    {
        return fEditCellOnNew;
    }

    /**
     * Sets the behavior on adding new cells.
     * @param editCellOnNew <code>true</code> to start editing and focus on first editable cell, otherwise
     * <code>false</code>
     */
    public void setEditCellOnNew(boolean editCellOnNew)
    {
        fEditCellOnNew = editCellOnNew;
    }

    @Override
    public void onAdd()
    {
        Object bean = newBean();
        if (bean != null)
        {
            addBean(bean);
        }
    }

    @Override
    protected void onCopy()
    {
        Object clone = copyBean(getSelectedBean());
        if (clone != null)
        {
            addBean(clone);
        }
    }

    /**
     * Hook method creating a copy of the given bean object. <br>
     * The default implementation returns <code>null</code>, so nothing is copied.
     *
     * @param bean to copy
     * @return cloned bean object or <code>null</code>
     */
    protected Object copyBean(Object bean)
    {
        return null;
    }

    /**
     * Adds bean object to list and fires insertion.
     * 
     * @param bean the object to add to the list
     */
    protected void addBean(Object bean)
    {
        setModified(true);
        fBeanList.add(bean);

        //fire insert into table...
        int index = fBeanList.size() - 1;
        getTableModel().fireTableRowsInserted(index, index);

        //changing selection to new one
        selectRow(index);

        if (isEditCellOnNew())
        {
            fTable.requestFocus();
            AbstractTableModel model = getTableModel();
            for (int col = 0; col < model.getColumnCount(); col++)
            {
                if (model.isCellEditable(index, col))
                {
                    fTable.editCellAt(index, col);
                    break;
                }
            }
        }
    }

    /**
     * @param row for which the bean object shall be updated
     * @see #onUpdate()
     */
    public void selectAndUpdate(int row)
    {
        selectRow(row);
        onUpdate();
    }

    /**
     * Updates an existing bean object and fires updates to table.<p>
     * Does nothing if object is null or invalid.
     */
    @Override
    protected void onUpdate()
    {
        Object bean = getSelectedBean();

        int index = fTable.getSelectedRow();
        if (bean != null && isBeanValid(bean)) //only perform update if bean is valid
        {
            setModified(true);
            getTableModel().fireTableRowsUpdated(index, index);
        }
    }

    /**
     * Deletes the selected bean object.
     */
    @Override
    protected void onDelete()
    {
        Object bean = getSelectedBean();
        int index = fTable.getSelectedRow();
        if (bean != null)
        {
            setModified(true);
            fBeanList.remove(index);

            getTableModel().fireTableRowsDeleted(index, index);

            //selecting the previous element when the last one was deleted
            if (index == fBeanList.size())
                index--;

            if (index != -1)
                selectRow(index);
        }
    }

    @Override
    protected void onMoveUp()
    {
        int index = fTable.getSelectedRow();

        if (index > 0)
        {
            setModified(true);

            //moving selected object in list...
            Object bean = getSelectedBean();
            fBeanList.remove(index);

            //fire remove from table...
            getTableModel().fireTableRowsDeleted(index, index);

            fBeanList.add(--index, bean);

            //fire insert into table...
            getTableModel().fireTableRowsInserted(index, index);

            //changing selection to moved one
            selectRow(index);
        }
    }

    @Override
    protected void onMoveDown()
    {
        int index = fTable.getSelectedRow();
        if (index > -1 && index < fBeanList.size() - 1)
        {
            setModified(true);

            //moving selected object in list...
            Object bean = getSelectedBean();
            fBeanList.remove(index);

            //fire remove from table...
            getTableModel().fireTableRowsDeleted(index, index);

            fBeanList.add(++index, bean);

            //fire insert into table...
            getTableModel().fireTableRowsInserted(index, index);

            //changing selection to moved one
            selectRow(index);
        }
    }

    /* Static members */
    /**
     * For serialisation
     */
    static final long serialVersionUID = -3356854513202753868L;
}
