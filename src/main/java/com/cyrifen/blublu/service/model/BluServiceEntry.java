package com.cyrifen.blublu.service.model;

/**
 * An element of the list IBluService.sendMessages takes. BluService does not use the list yet, so
 * the entry has no members.
 */
public class BluServiceEntry {
}
