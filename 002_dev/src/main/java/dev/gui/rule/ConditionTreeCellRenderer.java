/*
 * Renders condition tree nodes. The root keeps the default rendering. Basic-condition nodes show a
 * description that is computed once through the owning panel and then cached on the condition.
 * Icons are chosen from the node's position among its siblings and from its parent's match mode.
 */
package dev.gui.rule;

import dev.util.rule.BasicCondition;
import dev.util.rule.ComplexCondition;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class ConditionTreeCellRenderer extends DefaultTreeCellRenderer {
    final RuleEditorPanel owner;


    ConditionTreeCellRenderer(RuleEditorPanel owner) {
        super();
        this.owner = owner;
    }


    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // Every node is assumed to be a DefaultMutableTreeNode, so any other node type fails this
        // cast.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
        /*
         *  Don't customize the root node
         */
        if (parentNode == null) {
            return this;
        }
        /*
         *  Customize a leaf
         */
        if (node.getUserObject() instanceof BasicCondition) {
            BasicCondition condition = (BasicCondition) node.getUserObject();
            String desc = condition.getDescription();
            if (desc == null) {
                // This runs only when the condition has no description yet; storing the text back
                // lets later repaints reuse it instead of asking the panel again.
                desc = owner.describeCondition(condition);
                condition.setDescription(desc);
            }
            setText(desc);

        }

        /*
         *  Customize the first sibling as the delete node
         */
        if (parentNode.getChildAt(0) == node || parentNode.getChildCount() == 1) {
            // The first child of a parent gets the delete icon. When Rule.lenient is false it
            // keeps that icon; otherwise the ComplexCondition check below may replace it.
            setIcon(RuleEditorPanel.deleteIcon);
            if (!Rule.lenient) return this;
        }
        if (parentNode.getUserObject() instanceof ComplexCondition) {
            ComplexCondition parent = (ComplexCondition) parentNode.getUserObject();
            // A match-all parent gives newIcon, and any other ComplexCondition parent gives
            // editIcon.
            setIcon((parent.isMatchAll()) ? RuleEditorPanel.newIcon : RuleEditorPanel.editIcon);
        }
        return this;
    }
}
