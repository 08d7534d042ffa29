package model;

/** The BEC data of an ECU that the DFPV service answers (BecInfoResponse). */
public class BecInfo {
    private String becinfo;

    public String getBecinfo() { return becinfo; }
}
