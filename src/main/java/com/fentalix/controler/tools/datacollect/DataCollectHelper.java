package com.fentalix.controler.tools.datacollect;

/** Made with each DataCollectManager; it holds nothing the records need. */
final class DataCollectHelper {
}
