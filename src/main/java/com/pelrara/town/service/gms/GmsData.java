package com.pelrara.town.service.gms;

/**
 * The data part of a GmsResponse; nothing reads its content.
 */
public class GmsData {
}
