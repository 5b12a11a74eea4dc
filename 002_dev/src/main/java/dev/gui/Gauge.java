/*
 * Declares the values a gauge shows: a current reading, a start and end range, a maximum and a
 * peak, each paired with a color accessor, plus getAnimatedGauge returning another Gauge.
 */
package dev.gui;

import java.awt.Color;

/**
 * Models a classic gauge component
 *
 */
public interface Gauge {

	double getCurrent();

	void setCurrent(double current);

	Color getCurrentColor();

	void setCurrentColor(Color currentColor);

	double getRangeStart();

	void setRangeStart(double rangeStart);

	double getRangeEnd();

	void setRangeEnd(double rangeEnd);

	Color getRangeColor();

	void setRangeColor(Color rangeColor);

	double getMax();

	void setMax(double max);

	Color getMaxColor();

	void setMaxColor(Color maxColor);

	double getPeak();

	void setPeak(double peak);

	Color getPeakColor();

	void setPeakColor(Color peakColor);

	Gauge getAnimatedGauge();
}
