package dev.util.collections;

import java.util.ListIterator;

class BoundListIterator implements ListIterator
{
    final BoundList owner;

    private int cursor=0;
    private BoundList list=null;
    /**
     * aCursor is the index of the element the first next() returns.
     */
    public BoundListIterator(BoundList lw, BoundList list, int aCursor){
        super();
        owner = lw;
        cursor = aCursor;
        this.list = list;
    }
    public void add(Object o){
        list.add(o);
    }
    public boolean hasNext(){

        // True while cursor is below the list's size.
        return cursor <= list.size()-1;
    }
    public boolean hasPrevious(){
        return cursor > 0;
    }
    public Object next(){
        Object o = list.get(cursor);
        cursor++;
        return o;
    }
    public int nextIndex(){
        if( cursor == list.size() ){
            return cursor;
        }
        return cursor + 1;
    }
    public Object previous(){
        cursor--;
        return list.get( cursor );
    }
    public int previousIndex(){
        int c = cursor - 1;
        // At the start of the list previousIndex is -1.
        if( c < 0 ){
            c = -1;
        }
        return c;
    }
    public void remove(){
        list.remove( cursor - 1 );
    }
    public void set(Object o){
        list.set(cursor, o);
    }
}
