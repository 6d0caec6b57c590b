/*
 * Mutable holder for one server status line; a missing time stays 0.
 */
package pl.ixderia.app.repository.remote.model;

/**
 * One status of a parcel as the tracking server answers it: its source (name), time in seconds and text.
 */
public class CarrierDataEntryApi {
    public String name;
    public long time;
    public String status;
}
