package it.obvizo.appbirra.storage;

/**
 * Anything that storage keeps by id.
 */
public interface Storeable {

    int getId();

    void setId(int id);
}
