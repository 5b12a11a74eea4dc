/*
 * Wraps a contained list supplied by ListProxy and routes every mutation through a veto hook (the
 * before* methods), then changes the contained list and notifies registered ContainerListeners
 * with the affected element(s) and fEventSource. All list mutations run inside
 * synchronized(fLock), which defaults to the list itself. Subclasses veto changes by overriding
 * the hooks, which allow everything here. Iteration goes through BoundListIterator built on this
 * list, and clear reuses removeAll, so it raises one bulk removal event.
 */
package dev.util.collections;

import dev.gui.actions.BasicAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * This class serves for implement ListWrapper with notifying about add/remove
 */
public class BoundList extends ListProxy
{
    public static final long serialVersionUID=3392510652753377744L;
    /**
     * Transient, so it is null after deserialization; the listener and fire methods check for null
     * and recreate it lazily.
     */
    private transient Vector listeners=new Vector(INITIAL_LISTENERS_COUNT);
    /**
     * Passed as the source argument of every listener callback; setEventSource replaces it.
     */
    protected Object fEventSource = this;
    /**
     * Monitor for all list mutations; addContainerListener and removeContainerListener synchronize
     * on this instance instead.
     */
    protected Object fLock = this;
    protected boolean fNotifyOnSet = true;
    public static final int INITIAL_LISTENERS_COUNT=2;
    private static final String lockedMessage = decode("");
    public BoundList() {
    }
    public BoundList(List l){
        super(l);
    }
    public BoundList(List l, ContainerListener cl){
        this(l);
        addContainerListener(cl);
    }
    public BoundList(ContainedListProvider clp){
        super(clp);
    }
    /**
     * Replacement is allowed only while fLock is still this list; once it points to another
     * object, every later call throws IllegalArgumentException.
     */
    public void setLock( Object aSynchronizationObject ){
        if( fLock != this ){
            throw new IllegalArgumentException( lockedMessage );
        }
        fLock = aSynchronizationObject;
    }
    public void setEventSource( Object anEventSource ){
        fEventSource = anEventSource;
    }
    /**
     * The contained list's add(int, Object) returns nothing, so the event fires whenever the hook
     * allows and the insert did not throw.
     */
    public void add(int index, Object element){
        synchronized( fLock )
        {
            if (beforeAddElement(element))
            {
                getContainedList().add(index, element);
                fireAddElement(element);
            }
        }
    }

    public boolean retainAll(Collection c){
        int flag = ListProxy.flag;
        boolean ret = false;
        synchronized( fLock )
        {
            // Candidates are collected before retainAll runs so listeners still receive the
            // removed elements, e.g. contained [a,b,c] with c = {b} gives [a,c].
            Collection deletedCandidate = new ArrayList();
            for (Object key : getContainedList()){
                if (!c.contains(key))
                    deletedCandidate.add(key);
                if (flag != 0)
                    break;
            }
            if (beforeRemoveElements(c))
            {
                ret = getContainedList().retainAll(c);
                // The removal event fires only if retainAll actually changed the list.
                if (ret)
                    fireRemoveElements(deletedCandidate);
            }
        }
        if (BasicAction.flag != 0) {
            flag++;
            ListProxy.flag = flag;
        }
        return ret;
    }

    public boolean isNotifyOnSet() {
        return fNotifyOnSet;
    }

    public void setNotifyOnSet(boolean notifyOnSet) {
        this.fNotifyOnSet = notifyOnSet;
    }

    /**
     * With notification on, the old value is read first and returned even when a hook vetoes and
     * nothing changes; a successful replace fires remove(old) before add(element). With
     * notification off, hooks and events are skipped entirely.
     */
    public Object set(int index, Object element)
    {
        synchronized( fLock )
        {
            if(fNotifyOnSet)
            {
                Object old = getContainedList().get(index);
                if( beforeRemoveElement(old) && beforeAddElement(element) )
                {
                    getContainedList().set(index, element);
                    fireRemoveElement(old);
                    fireAddElement(element);
                }
                return old;
            }
            else
            {
                return getContainedList().set(index, element);
            }
        }
    }
    public boolean add(Object element){
        boolean ret=false;
        synchronized( fLock )
        {
            if(beforeAddElement(element)){
                // The event is sent only when the contained list reports that it changed.
                ret = getContainedList().add(element);
                if(ret) fireAddElement(element);
            }
        }
        return ret;
    }
    public boolean addAll(Collection collection)
    {
        boolean ret = false;
        synchronized( fLock )
        {
            if(beforeAddElements(collection)){
                ret = getContainedList().addAll(collection);
                if(ret)
                    fireAddElements(collection);
            }
        }
        return ret;
    }
    /**
     * Reorders through the contained list directly, so no hooks run and no listener is told; only
     * the first occurrence moves, e.g. [a,b,a] with a becomes [b,a,a].
     */
    public boolean moveToTail(Object element)
    {
        synchronized( fLock )
        {
            int index = getContainedList().indexOf(element);
            if (index != -1)
            {
                getContainedList().remove(index);
                getContainedList().add(element);
                return true;
            }
        }
        return false;
    }
    /**
     * Same as moveToTail but inserts at index 0, e.g. [b,c,a] with a becomes [a,b,c]; no events
     * fire.
     */
    public boolean moveToHead(Object element)
    {
        synchronized( fLock )
        {
            List l = getContainedList();
            int index = l.indexOf(element);
            if (index != -1)
            {
                l.remove(index);
                l.add(0, element);
                return true;
            }
        }
        return false;
    }
    public boolean removeAll( Collection collection ){
        boolean ret= false;
        synchronized( fLock )
        {
            if( beforeRemoveElements(collection) )
            {
                ret = getContainedList().removeAll(collection);
                if (ret)
                    fireRemoveElements(collection);
            }
        }
        return ret;
    }
    public void clear()
    {
        // A copy is passed so the event still carries the removed elements after the contained
        // list is emptied.
        removeAll(new ArrayList(getContainedList()));
    }
    public boolean addAll(int index, Collection collection)
    {
        boolean ret=false;
        synchronized( fLock )
        {
            if( beforeAddElements(collection) ){
                ret = getContainedList().addAll(index, collection);
                if (ret)
                    fireAddElements(collection);
            }
        }
        return ret;
    }
    public boolean remove( Object element )
    {
        boolean ret=false;
        synchronized( fLock )
        {
            if( beforeRemoveElement(element) )
            {
                ret = getContainedList().remove(element);
                if (ret)
                    fireRemoveElement(element);
            }
        }
        return ret;
    }
    public Object remove( int index ){
        Object o=null;
        synchronized( fLock )
        {
            // The element is fetched first so the hook can inspect it; an invalid index throws
            // here before anything is removed.
            if( beforeRemoveElement(getContainedList().get(index)) ){
                o = getContainedList().remove(index);
                fireRemoveElement(o);
            }
        }
        return o;
    }
    @Override
    public Iterator iterator()
    {
        // Both iterator forms return BoundListIterator, so changes made while iterating go through
        // this list.
        return listIterator();
    }
    @Override
    public ListIterator listIterator( )
    {
        return new BoundListIterator(this, this, 0);
    }
    @Override
    public ListIterator listIterator(int index){
        return new BoundListIterator(this, this, index);
    }
    /**
     * Default hooks allow every change; a subclass returns false to veto an add or remove without
     * an exception.
     */
    protected boolean beforeAddElement(Object element){
        return true;
    }
    protected boolean beforeRemoveElement(Object element){
        return true;
    }
    protected boolean beforeAddElements(Collection childs){
        return true;
    }
    protected boolean beforeRemoveElements(Collection childs){
        return true;
    }
    public synchronized void addContainerListener( ContainerListener l){
        if (listeners == null)
            listeners = new Vector(INITIAL_LISTENERS_COUNT);
        // Vector allows duplicates, so a listener added twice is notified twice per event;
        // removeContainerListener removes one occurrence.
        listeners.add(l);
    }
    public synchronized void removeContainerListener( ContainerListener l){
        if (listeners == null)
            return;
        listeners.remove(l);
    }
    protected void fireAddElement(Object key){
        int flag = ListProxy.flag;
        if (listeners == null)
            return;
        // The listener count is captured once before the loop, and null entries are skipped.
        for (int i = 0, j = listeners.size(); i < j; i++)
        {
            ContainerListener cl = (ContainerListener)listeners.get(i);
            if (cl != null)
                cl.elementAdded(key, fEventSource);
            if (flag != 0)
                break;
        }
    }
    protected void fireRemoveElement(Object key){
        int flag = ListProxy.flag;
        if (listeners == null)
            return;
        for (int i = 0, j = listeners.size(); i < j; i++)
        {
            ContainerListener cl = (ContainerListener)listeners.get(i);
            if (cl != null)
                cl.elementRemoved(key, fEventSource);
            if (flag != 0)
                break;
        }
    }
    protected void fireAddElements(Collection keys){
        int flag = ListProxy.flag;
        if (listeners == null)
            return;
        for (int i = 0, j = listeners.size(); i < j; i++)
        {
            ContainerListener cl = (ContainerListener)listeners.get(i);
            if (cl != null)
                cl.elementsAdded(keys, fEventSource);
            if (flag != 0)
                break;
        }
    }
    protected void fireRemoveElements(Collection keys){
        int flag = ListProxy.flag;
        if (listeners == null)
            return;
        for (int i = 0, j = listeners.size(); i < j; i++)
        {
            ContainerListener cl = (ContainerListener)listeners.get(i);
            if (cl != null)
                cl.elementsRemoved(keys, fEventSource);
            if (flag != 0)
                break;
        }
    }

    /**
     * Decodes a string stored XOR-masked in the class.
     */
    private static String decode(String encoded) {
        // Each character is XORed with one of five masks chosen by its position modulo 5, and the
        // result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 10;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 75;
                    break;
                default:
                    mask = 104;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

}
