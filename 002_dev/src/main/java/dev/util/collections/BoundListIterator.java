/*
 * Walks a BoundList by index in both directions. The cursor sits between elements: next reads at
 * the cursor and moves it forward, and previous moves it back and then reads. Each of them records
 * the index it touched in lastIndex, which remove and set then act on. add inserts at the cursor,
 * moves past the new element and clears lastIndex.
 */
package dev.util.collections;

import java.util.ListIterator;

class BoundListIterator implements ListIterator
{
    final BoundList owner;

    private int cursor=0;
    private int lastIndex=-1;
    private BoundList list=null;
    public BoundListIterator(BoundList lw, BoundList list, int aCursor){
        super();
        owner = lw;
        cursor = aCursor;
        this.list = list;
    }
    public void add(Object o){
        list.add(cursor++, o);
        lastIndex = -1;
    }
    public boolean hasNext(){

        return cursor <= list.size()-1;
    }
    public boolean hasPrevious(){
        return cursor > 0;
    }
    public Object next(){
        Object o = list.get(cursor);
        lastIndex = cursor;
        cursor++;
        return o;
    }
    public int nextIndex(){
        if( cursor == list.size() ){
            return cursor;
        }
        return cursor;
    }
    public Object previous(){
        cursor--;
        lastIndex = cursor;
        return list.get( cursor );
    }
    public int previousIndex(){
        int c = cursor - 1;
        if( c < 0 ){
            c = -1;
        }
        return c;
    }
    /**
     * After next, lastIndex sits below cursor, so removing that element pulls cursor back one.
     * With [a,b,c] and two next calls, b goes, cursor drops from 2 to 1, and the next call to next
     * returns c.
     */
    public void remove(){
        list.remove( lastIndex );
        if( lastIndex < cursor ){
            cursor--;
        }
        lastIndex = -1;
    }
    public void set(Object o){
        list.set(lastIndex, o);
    }
}
