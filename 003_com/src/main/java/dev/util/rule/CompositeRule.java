/*
 * Runs a list of child rules in order as one rule, first checking its own condition, and reports
 * each enabled child's outcome to registered listeners. The mode decides whether every child runs
 * or the run stops at the first error, failure or success. The result is the outcome of the last
 * child that ran. Listeners live in a Vector that is replaced on each add or remove rather than
 * edited.
 */
package dev.util.rule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class CompositeRule extends Rule
{

    // ///////////////////////////////////////////////////////////////////////
    // Mode.

    public static final int MODE_SEQUENTIAL = 1;
    /**
     * MODE_SEQUENTIAL has no case in the switch below, so under it every enabled child runs
     * whatever its outcome.
     */
    public static final int MODE_FIRST_SUCCESS = 2;
    public static final int MODE_FIRST_FAILURE = 3;
    public static final int MODE_ALL = 4;

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }

    /**
     * Any value outside the four constants also falls through the switch and behaves like
     * MODE_SEQUENTIAL.
     */
    protected int mode = MODE_SEQUENTIAL;

    // ///////////////////////////////////////////////////////////////////////
    // Constructors.

    public CompositeRule() { }
    public CompositeRule(Rule rule) { children.add(rule); }
    public CompositeRule(List rules)
    {
        // A null list leaves the rule with no children.
        if (rules != null) children.addAll(rules);
    }

    // ///////////////////////////////////////////////////////////////////////
    // Children.

    public List getChildren()
    {
        // Returns the live list, so callers add children through it directly.
        return children;
    }

    /** The child rules, as the access list manager reads them. */
    public List getFirst()
    {
        return getChildren();
    }

    protected void onChildExecuted(RuleContext context, Rule child, Outcome outcome)
    {
        notifyListeners(context, child, outcome);
    }

    protected List children = new ArrayList();

    // ///////////////////////////////////////////////////////////////////////
    // Execution.

    @Override
    public Outcome execute(RuleContext context)
    {
        return executeChildren(context, null);
    }

    /**
     * The outcome argument is only a fallback, returned when the condition passes but no enabled
     * child runs; execute passes null, so an empty or all-disabled rule yields null.
     */
    public Outcome executeChildren(RuleContext context, Outcome outcome)
    {
        Outcome outcome_result = null;
        RuleStatus status = (getCondition() != null ?
            getCondition().evaluate(context) : RuleStatus.PASSED);

        if (status.isPassed())
        {
            Rule child;
            Outcome outcome_child;

            loop:
            for (Iterator iter = children.iterator(); iter.hasNext(); )
            {
                child = (Rule)iter.next();

                if (!child.isEnabled()) continue;
                
                outcome_child = child.execute(context);
                // Overwritten on each pass, so the result is the outcome of the last child run,
                // including the one that stopped the loop.
                outcome_result = outcome_child;

                onChildExecuted(context, child, outcome_child);

                switch (mode)
                {
                    case MODE_ALL:
                    {
                        // MODE_ALL stops only on an error; failures still let later children run.
                        if (outcome_child.isError()) break loop;
                        break;
                    }
                    case MODE_FIRST_FAILURE:
                    {
                        if (outcome_child.isFailure())
                         break loop;
                        break; 
                    }
                    case MODE_FIRST_SUCCESS:
                    {
                        if (outcome_child.isSuccess())
                            break loop;
                        break;
                    }
                }
            } //next

         } else
         outcome_result = new Outcome(status.getCode(), status.getMessage());

        return (outcome_result != null ? outcome_result : outcome);
    }

    // ///////////////////////////////////////////////////////////////////////
    // Listeners.

    public synchronized void addListener(RuleListener listener)
    {
        // The new listener goes into a clone that then replaces the field, so a notifier already
        // holding the old Vector iterates an unchanged list. A duplicate listener is ignored.
        Vector list = (listeners == null ?
            new Vector(2) : (Vector)listeners.clone());

        if (!list.contains(listener))
        {
            list.addElement(listener);
            listeners = list;
        }
    }

    public synchronized void removeListener(RuleListener listener)
    {
        if (listeners != null && listeners.contains(listener))
        {
            Vector list = (Vector)listeners.clone();
            list.removeElement(listener);
            listeners = list;
        }
    }

    protected void notifyListeners(RuleContext context, Rule child, Outcome outcome)
    {
        if (listeners != null)
        {
            // Reading the field once pins one snapshot for the whole loop.
            Vector list = listeners;
            int size = list.size();
            for (int index = 0; index < size; index++)
            ((RuleListener)list.elementAt(index)).onRuleExecuted(this, context, child, outcome);
        }
    }

    transient Vector listeners;
}
