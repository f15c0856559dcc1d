/*
 * Stand-in for GraphView 3, which no registry serves: a point of a series, as the app's series read it.
 */
package com.jjoe64.graphview;

public interface GraphViewDataInterface {
    double getX();

    double getY();
}
