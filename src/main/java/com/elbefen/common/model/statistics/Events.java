/*
 * Turns a nested map of counts into trees and answers lookups and aggregates over them. The
 * constructor reads category, then event, then group, then count. It builds one Tree per category,
 * whose root holds the category name, with event nodes under it and group leaves carrying the
 * counts. getEvent takes the category name first and then a path below it. Node's sum, avg and
 * count aggregate over the leaves beneath a node, weighting each group leaf by its count.
 */
package com.elbefen.common.model.statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("rawtypes")
public class Events {

    /**
     * Holds one tree per category, in the unspecified iteration order of the HashMap passed to the
     * constructor.
     */
    private ArrayList<Tree<String>> categories;

    @SuppressWarnings("unchecked")
    public Events(HashMap<String, HashMap<String, HashMap<String, Long>>> allEventsAsOject) {
        categories = new ArrayList<Events.Tree<String>>();

        for (String category : allEventsAsOject.keySet()) {
            Tree<String> categoryTree = new Tree<String>(category);
            categories.add(categoryTree);
            HashMap<String, HashMap<String, Long>> eventsInCategory = allEventsAsOject.get(category);
            for (String event : eventsInCategory.keySet()) {
                Node<String> eventNode = categoryTree.getRoot().addChild(event);
                HashMap<String, Long> groupsForEvent = eventsInCategory.get(event);
                for (String group : groupsForEvent.keySet()) {
                    // Group nodes are created here and receive no children in this constructor, so
                    // they end up as leaves.
                    eventNode.addChildGroup(group, groupsForEvent.get(group));
                }
            }
        }
    }

    private class Tree<T> {
        private Node<T> root;

        Tree(T rootValue) {
            this.root = new Node<T>(rootValue);
        }

        public Node<T> getRoot() {
            return root;
        }

        /**
         * Walks the path one value per level through getChildByValue and returns null at the first
         * missing step; an empty path returns the root itself.
         */
        public Node getChildRecursively(Object... path) {
            Node current = root;
            for (Object nodeValue : path) {
                current = current.getChildByValue(nodeValue);
                if (current == null)
                    return null;
            }
            return current;
        }
    }

    /**
     * Searches the categories in order, comparing root names with the static null-safe equals, and
     * returns null if no name matches.
     */
    public Tree<String> getCategory(String categoryName) {
        for (Tree<String> tree : categories) {
            if (equals(tree.getRoot().value, categoryName))
                return tree;
        }
        return null;
    }

    /**
     * Example: getEvent("quiz", "answer", "4") finds the quiz tree, then walks to answer and then
     * to 4 below its root. With one argument the remaining path is empty, so the category root is
     * returned. With no arguments, or an unknown category, the result is null.
     */
    public Node getEvent(String... fullEventPath) {
        if (fullEventPath.length > 0) {
            Tree<String> category = getCategory(fullEventPath[0]);
            fullEventPath = Arrays.copyOfRange(fullEventPath, 1, fullEventPath.length);
            if (category != null) {
                return category.getChildRecursively(fullEventPath);
            }
        }
        return null;
    }



    public static boolean equals(CharSequence a, CharSequence b) {
        // Ask A if he is null.
        // If A is null, return true if B is also null. // If A is not null, return the result of A.equals(B).
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Node is a non-static inner class, so each node belongs to an Events instance. A child's
     * value type T3 may differ from its parent's T2, and children are kept as raw Nodes.
     */
    public class Node<T2> {

        private boolean isGroup;
        /**
         * This count matters only when isGroup is true; other nodes count as 1 in sum, avg and
         * count.
         */
        private long groupCount;

        Node(T2 value) {
            this.value = value;
            this.children = new ArrayList<Events.Node>();
        }

        /**
         * This is the only constructor that sets isGroup, so a node is a group exactly when it was
         * created with a count.
         */
        Node(T2 value, long groupCount) {
            this(value);
            this.isGroup = true;
            this.groupCount = groupCount;
        }

        private T2 value;

        private List<Node> children;

        private Node parent;

        <T3> Node<T3> addChild(T3 child) {
            Node<T3> childNode = new Node<T3>(child);
            childNode.parent = this;
            this.children.add(childNode);
            return childNode;
        }

        <T3> Node<T3> addChildGroup(T3 child, long groupCount) {
            Node<T3> childNode = new Node<T3>(child, groupCount);
            childNode.parent = this;
            this.children.add(childNode);
            return childNode;
        }

        /**
         * Does the same lookup as getChildByValue but calls equals on the child's value first.
         * Both calls resolve to Node's two-argument equals rather than the static CharSequence one
         * on Events, because the nearer declaration wins.
         */
        public Node getChild(Object value) {
            for (Node child : children) {
                if (equals(child.value, value)) {
                    return child;
                }
            }
            return null;
        }

        /**
         * A leaf returns a set holding only itself. Node does not override equals or hashCode, so
         * the HashSet keeps nodes by identity, and two leaves with equal values both stay in.
         */
        public Set<Node> getAllLeafNodes() {
            Set<Node> leafs = new HashSet<Events.Node>();
            if (this.isLeaf()) {
                leafs.add(this);
            } else {
                for (Node child : this.children) {
                    leafs.addAll(child.getAllLeafNodes());
                }
            }

            return leafs;
        }


        public T2 getValue() {
            return value;
        }

        public Node getChildByValue(Object value) {
            for (int i = 0, size = children.size(); i < size; i++) {
                Node child = children.get(i);
                if (equals(value, child.getValue())) {
                    return child;
                }
            }
            return null;
        }
        
        public boolean equals(Object a, Object b) {
            return (a == b) || (a != null && a.equals(b));
        }

        public boolean isLeaf() {
            return this.children.size() == 0;
        }

        /**
         * Only tree roots are built without a parent; each child gets one in addChild or
         * addChildGroup.
         */
        public boolean isRoot() {
            return this.parent == null;
        }

        /**
         * Computes a weighted mean of the leaf values. Each leaf's value is read as a Number or
         * parsed from a String, and weighted by its group count or by 1. Example: leaves "2" with
         * count 3 and "5" with count 1 give a total of 11 over a weight of 4, so 2.75. A value
         * that fails to parse is printed and counted as 0, but its weight still counts. With no
         * leaves the result is 0.
         */
        public float avg() {
            int sum = 0;
            double total = 0;
            for (Node node : this.getAllLeafNodes()) {
                long localSum = 1;
                if (node.isGroup) {
                    localSum = node.groupCount;
                }
                double localTotal;
                try {
                    if (node.value instanceof Number) {
                        localTotal = ((Number)node.value).doubleValue();
                    } else if (node.value instanceof String) {
                        localTotal = Double.valueOf(((String)node.value));
                    } else {
                        localTotal = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    localTotal = 0;
                }
                total += localTotal * localSum;
                // The compound assignment narrows each long count into the int sum, so totals
                // beyond the int range wrap around.
                sum += localSum;
            }
            float result = 0;
            if (sum > 0)
                result = (float) (total / (double) sum);
            return result;
        }
        
        /**
         * Adds up the weights of all leaves. A group leaf adds its count and any other leaf adds
         * 1, so an event with no groups counts once. The same int narrowing applies as in avg.
         */
        public int sum() {
            int sum = 0;
            for (Node node : this.getAllLeafNodes()) {
                long localSum = 1;
                if (node.isGroup) {
                    localSum = node.groupCount;
                }
                sum += localSum;
            }

            return sum;
        }
        
        /**
         * Looks only at this node, not at its leaves: it returns a group node's count, otherwise
         * 1.
         */
        public float count() {
        	float result = 1;
        	if (this.isGroup) {
        		result = this.groupCount;
        	}
        	return result;
        }
        

    }

}
