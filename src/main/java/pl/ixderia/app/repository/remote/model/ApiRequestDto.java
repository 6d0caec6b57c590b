/*
 * Immutable request body with two public final strings, set once in the constructor; either may be
 * null.
 */
package pl.ixderia.app.repository.remote.model;

/**
 * Body of a tracking request, {"uid": ..., "ver": ...}. A Java class: Moshi writes it by reflection, as no
 * generated adapter exists for it.
 */
public class ApiRequestDto {
    public final String uid;
    public final String ver;

    public ApiRequestDto(String uid, String ver) {
        this.uid = uid;
        this.ver = ver;
    }
}
