package com.jp.comp.grid;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
	Holds grid specific settings of one table column.
	Each GroupKey object is related to one column in JGrid's model.
	*/
public class GroupKey implements Cloneable
{
    /**
        Default data key
        */
    public static final String defaultKey = "";

    /**
        Default text used when the rendered value is null
        */
    public static final String defaultText = "";

	/**
		Model index
		*/
	protected int modelIndex;

	/**
		Position of the column in the grouping order, -1 if not set.
		*/
	protected int position = -1;

	/**
		Column
		*/
	protected TableColumn column; 

	/**
		Specifies if we can perform sorting on this column
		*/
	protected boolean sortable = false;

	/**
		Used renderer
		*/
	protected TableCellRenderer renderer;

	/**
		Specifies if we can resize this column
		*/
	protected boolean resizable = false;
    
	/**
		Key for looking up the data value provider
	*/
	protected String dataKey = defaultKey;

	/**
		Text used when the rendered value is null
		*/
	protected String nullText = defaultText;

	//--------------------------------------------------
	/**
		Default constructor
		*/
	public GroupKey()
	{
	}

	/**
		Constructor
		*/
	public GroupKey(int modelIndex)
	{
		this.modelIndex = modelIndex;
	}
    

	/**
		Constructor
		*/
	public GroupKey(TableColumn column)
	{
		this(column,null);
	}

	/**
		Constructor
		*/
	public GroupKey(TableColumn column,TableCellRenderer renderer)
	{
		setColumn(column);
		setRenderer(renderer);
	}

	///////////////
	
	/**
		Gets position of GroupKey
		*/
	public int getPosition()
	{
		return position;
	}

	/**
		Sets position of GroupKey
		*/
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	///////////////

	/**
		Gets model index
		*/
	public int getModelIndex()
	{
		return modelIndex;
	}
    
	/**
		Gets column
		*/
	public TableColumn getColumn()
	{
		return column;
	}
    
	/**
		Sets column and takes its model index
		*/
	public void setColumn(TableColumn column)
	{
		this.column = column;
		modelIndex = this.column.getModelIndex();
	}

	///////////////

	/**
		Gets sortable flag
		*/
	public boolean isSortable()
	{
		return sortable;
	}

	/**
		Sets sortable flag
		*/
	public void setSortable(boolean sortable)
	{
		this.sortable = sortable;
	}

	///////////////

	/**
		Gets renderer
		*/
	public TableCellRenderer getRenderer()
	{
		return renderer;
	}

	/**
		Sets renderer
		*/
	public void setRenderer(TableCellRenderer renderer)
	{
		this.renderer = renderer;
	}
	
	///////////////

	/**
		Gets resizable flag
		*/
	public boolean isResizable()
	{
		return resizable;
	}

	/**
		Sets resizable flag
		*/
	public void setResizable(boolean resizable)
	{
		this.resizable = resizable;
	}
	
	///////////////

	/**
		Gets text used when the rendered value is null
		*/
    public String getNullText()
    {
		return nullText;
    }

	/**
		Sets nullText
		*/
    public void setNullText(String text)
    {
		nullText = text;
    }
	
	//--------------------------------------------------
	
	/**
		Gets data key.
		@return Key
		*/
    public String getDataKey()
    {
		return dataKey;
    }

	/**
		Sets data key
		@param dataKey New dataKey
		*/
    public void setDataKey(String dataKey)
    {
		this.dataKey = dataKey;
    }

	//--------------------------------------------------
	
	/**
		Renders value
		@param value Value to be rendered
		@param jgrid JGrid component
		@param row Row
		@param column Column
		@return Rendered value, or nullText if it is null
		*/
	public Object renderValue(Object value,JGrid jgrid,int row,int column)
	{
		Object res=null;
		// Gets data value provider, falls back to the one for all columns
		DataValueProvider provider=jgrid.getDataValueProvider(column,dataKey);
		if (provider==null)
			provider=jgrid.getDataValueProvider(-1,dataKey);
		// Renders value
		if (provider==null)
			res=value;
		else
			res=provider.provideValue(value,jgrid,row,column);
		// Checks value
		if (res==null)
			res=nullText;
		return res;
	}

	//--------------------------------------------------

	public boolean equals(Object object)
	{
		boolean res=false;
		if (object instanceof java.lang.Integer)
			res=((Integer) object).intValue()==getModelIndex();
		else if (object instanceof TableColumn)
			res=((TableColumn) object).getModelIndex()==getModelIndex();
		else if (object instanceof GroupKey)
			res=((GroupKey) object).getModelIndex()==getModelIndex() && ((GroupKey) object).getDataKey().equals(getDataKey());
		return res;
	}

	//-------------------------------------------------

	protected Object clone()
	{
		try
		{
			return super.clone();
		}
		catch(Exception e)
		{
			return null;
		}
	}
}
