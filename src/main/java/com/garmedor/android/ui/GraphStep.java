package com.garmedor.android.ui;

import dagger.ObjectGraph;

/**
 * Simple interface to expose a getter for the host's ObjectGraph.
 */
public interface GraphStep {
    /**
     * Both implementing activities create the graph in onCreate; before that it is null.
     */
    ObjectGraph getGraph();
}
