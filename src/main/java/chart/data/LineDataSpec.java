/*
 * Line dataset contract over Entry, adding cubic intensity, circle radius, hole and color
 * settings, and update and reset hooks to SeriesDataSpec.
 */
package chart.data;

import com.github.mikephil.charting.data.Entry;

public interface LineDataSpec extends SeriesDataSpec<Entry> {

	float getCubicIntensity();

	int getCircleCount();

	boolean isDrawCircles();

	float getCircleRadius();

	float getCircleHoleRadius();

	int getCircleColorCount();

	int getCircleHoleColor();

	boolean isDrawCircleHole();

	void updateCubic();

	int getDrawIndex(int i);

	void resetLines();

}
