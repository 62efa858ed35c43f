// Stand-in for the station framework, written for running here.
package javax.baja.sys;

public class BStation extends BComponent {
    private final String stationName;

    public BStation(String stationName) {
        this.stationName = stationName;
    }

    public BStation() {
        this("station");
    }

    public BComponentSpace getComponentSpace() {
        return new BComponentSpace(this);
    }

    public String getStationName() {
        return stationName;
    }
}
