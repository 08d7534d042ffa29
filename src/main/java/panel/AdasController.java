package panel;

/** Stands in for the ADAS panel switcher the car page drives from its tab selection. */
public interface AdasController {
    void showBody();

    void showChassis();

    void showElectrical();

    void showOther();
}
