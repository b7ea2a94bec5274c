/*
 * Holds every per-frequency setting as parallel static arrays, with a frequency's integer id (the
 * ID_ constants, 0 to 7) used as the index into each one. One id therefore reads its tone, labels,
 * colour, combined flag, delivery modes, binaural carrier, default mode label, order entry and
 * description. HAS_MODE is two-dimensional: the id picks the row and the MODE_ constants pick the
 * column. Help content is not kept in arrays; switch statements on the same ids return it, and
 * getDeliveryIcons turns one HAS_MODE row into a short icon string. HelpActivity reads an id from
 * its intent extra, defaulting to 0 (528 Hz), and passes it to getHelpTitle, COLOR and
 * getHelpText.
 */
package com.obnonex;

/**
 * Central configuration for all frequencies.
 * To add a new frequency: add entries to all arrays at the same index position.
 */
public class FrequencyConfig {

    // ── Frequency modes ───────────────────────────────────────────────────
    public static final int MODE_PURE_TONE   = 0;
    /**
     * The mode values are column positions inside each HAS_MODE row, in the order pure, binaural,
     * pads. Renumbering them changes which flag getDeliveryIcons reads for each icon.
     */
    public static final int MODE_BINAURAL    = 1;
    /**
     * MODE_PADS is 2, the last column, so a fourth mode would need a fourth boolean in every
     * HAS_MODE row before it could be used as an index.
     */
    public static final int MODE_PADS        = 2;

    // ── Frequency indices ─────────────────────────────────────────────────
    public static final int ID_528      = 0;
    /**
     * Each id is a shared index into every table. For example, ID_432 = 1 reads FREQ[1] = 432.0,
     * LABEL[1] = "432 Hz" and BINAURAL_CARRIER[1] = 400.0, which is 32 below the tone, the same 32
     * Hz beat its help text describes.
     */
    public static final int ID_432      = 1;
    /**
     * At index 2 the HAS_MODE row has binaural false and BINAURAL_CARRIER holds 0.0. Indices 2 to
     * 5 all follow that pattern, so a zero carrier only appears where binaural is not offered.
     */
    public static final int ID_741      = 2;
    /**
     * FREQ[3] and FREQ[5] are both 728.0, so a frequency value cannot be mapped back to an id;
     * code must carry the id itself to tell the single tone from the combined protocol.
     */
    public static final int ID_728      = 3;
    /**
     * FREQ[4] is 880.0, the same value as FREQ_880_SECOND, but the two are separate constants and
     * changing one does not change the other.
     */
    public static final int ID_880      = 4;
    /**
     * Index 5 is the only position where IS_COMBINED is true. Its FREQ entry holds the first-phase
     * value 728.0, while the second-phase value lives outside the arrays in FREQ_880_SECOND.
     */
    public static final int ID_728_880  = 5;
    /**
     * Index 6 has FREQ 7.83 and carrier 200.0, and its HAS_MODE row allows binaural only. 200 plus
     * 7.83 gives 207.83, the right-ear value quoted in its help text.
     */
    public static final int ID_783      = 6;
    /**
     * The highest id is 7, one less than both COUNT and GLOBAL_SLOTS. Its carrier 200.0 plus FREQ
     * 10.5 gives 210.5, matching the right-ear value in its help text.
     */
    public static final int ID_105      = 7;

    // ── Total slots ───────────────────────────────────────────────────────
    public static final int GLOBAL_SLOTS = 8;

    // ── Total frequency count ─────────────────────────────────────────────
    public static final int COUNT = 8;

    // Second phase frequency of the combined protocol
    public static final double FREQ_880_SECOND = 880.0;

    /**
     * A single value rather than a per-frequency array, so it needs no new entry when a frequency
     * is added.
     */
    public static final int COLOR_ON_FREQ = 0xFF0D1117;

    // ── Arrays (all must stay in sync) ───────────────────────────────────

    public static final double[] FREQ = {
        528.0, 432.0, 741.0, 728.0, 880.0, 728.0, 7.83, 10.5
    };

    /**
     * Short display name per id. The combined entry at index 5 shows both phases, "728+880",
     * instead of the single value stored in FREQ[5].
     */
    public static final String[] LABEL = {
        "528 Hz", "432 Hz", "741 Hz", "728 Hz",
        "880 Hz", "728+880", "7.83 Hz", "10.5 Hz"
    };

    /**
     * One-word tag per id in the same order as LABEL, for example index 6 gives "Schumann" under
     * "7.83 Hz".
     */
    public static final String[] SUB_LABEL = {
        "Love", "Natural", "Cleanse", "Pathogen",
        "Immune", "Protocol", "Schumann", "Cellular"
    };

    /**
     * HelpActivity uses COLOR[freqId] directly as the title text colour, so an id with no entry
     * here throws ArrayIndexOutOfBoundsException when its help screen opens. The trailing comma
     * after the last entry is legal Java and adds no element.
     */
    public static final int[] COLOR = {
        0xFFFFD700,   // 528 - gold
        0xFF00BCD4,   // 432 - cyan
        0xFF9C27B0,   // 741 - purple
        0xFFFF6D00,   // 728 - orange
        0xFF4CAF50,   // 880 - green
        0xFFFF8F00,   // 728+880 - amber
        0xFF1565C0,   // 7.83 - blue
        0xFF00897B,   // 10.5 - teal
    };

    // Combined frequencies run in sequence, each for half the session
    public static final boolean[] IS_COMBINED = {
        false, false, false, false, false, true, false, false
    };

    // Which delivery modes are available per frequency
    // {pure, binaural, pads}
    public static final boolean[][] HAS_MODE = {
        {true,  true,  true },  // 528 - tones + binaural + pads
        {true,  true,  false},  // 432 - tones + binaural
        {true,  false, true },  // 741 - tones + pads
        {true,  false, true },  // 728 - tones + pads
        {true,  false, true },  // 880 - tones + pads
        {true,  false, true },  // 728+880 - tones + pads
        {false, true,  false},  // 7.83 - binaural only
        {false, true,  false},  // 10.5 - binaural only
    };

    // Binaural carrier frequencies (left ear)
    public static final double[] BINAURAL_CARRIER = {
        500.0, 400.0, 0.0, 0.0, 0.0, 0.0, 200.0, 200.0
    };

    // Default mode labels
    public static final String[] DEFAULT_LABEL = {
        "Mode: Pure Tone", "Mode: Pure Tone",
        "Mode: TENS Pads", "Mode: TENS Pads",
        "Mode: TENS Pads", "Mode: TENS Pads",
        "Mode: Binaural", "Mode: Binaural"
    };

    /**
     * The values here are ids into the other arrays, not frequencies. As written, entry i equals
     * i, so it lists the ids in their natural order; a different sequence would come from
     * permuting these values while leaving the other arrays in place.
     */
    public static final int[] GLOBAL_ORDER = {
        0, 1, 2, 3, 4, 5, 6, 7
    };

    /**
     * A longer name per id that overlaps the titles returned by getHelpTitle. The two are typed
     * out separately, so renaming a frequency means editing both.
     */
    public static final String[] DESC = {
        "Love Frequency", "Natural Tuning", "Solfeggio Cleansing",
        "Parasite & Pathogen", "Immune Support", "Combined Parasite Protocol",
        "Schumann / Stem Cell", "Cellular Regrowth"
    };

    /**
     * Help titles for each frequency.
     */
    public static String getHelpTitle(int freqId) {
        // The ID_ constants are static final ints set from literals, which makes them compile-time
        // constants and valid case labels; changing one of them to a computed value would break
        // this switch.
        switch (freqId) {
            // Each title repeats the value in LABEL with the name in DESC, but it is written out
            // by hand rather than built from those arrays.
            case ID_528:     return "528 Hz \u2014 The Love Frequency";
            case ID_432:     return "432 Hz \u2014 Natural Tuning";
            case ID_741:     return "741 Hz \u2014 Solfeggio Cleansing";
            case ID_728:     return "728 Hz \u2014 Parasite & Pathogen";
            case ID_880:     return "880 Hz \u2014 Immune Support";
            // The combined entry's title names both phases, 728 and 880, although FREQ[5] holds
            // only 728.0.
            case ID_728_880: return "728 + 880 Hz \u2014 Combined Protocol";
            case ID_783:     return "7.83 Hz \u2014 Schumann Resonance";
            case ID_105:     return "10.5 Hz \u2014 Cellular Regrowth";
            // An unknown id falls through to a generic title instead of throwing. HelpActivity
            // still reads COLOR[freqId] with the same id, so an out-of-range id fails there
            // regardless.
            default:         return "Frequency Info";
        }
    }

    /**
     * Returns the full help body for an id. Each body is a chain of string literals joined with +,
     * which forms a compile-time constant expression, so it is joined once at compile time rather
     * than on every call.
     */
    public static String getHelpText(int freqId) {
        // Every case returns directly, so no case needs a break and none falls through into the
        // next.
        switch (freqId) {

            case ID_528:
                // The binaural line quotes 500 Hz and 528 Hz, which agree with BINAURAL_CARRIER[0]
                // = 500.0 and FREQ[0] = 528.0, a 28 Hz gap. The text is not derived from those
                // arrays, so editing the tables leaves these numbers as they are.
                return "528 Hz \u2014 The Love Frequency\n\n"
                    + "Known as the Miracle Tone, 528 Hz sits at the heart of the ancient "
                    + "Solfeggio scale and is the most researched frequency in sound healing.\n\n"
                    + "Associated with:\n"
                    + "\u2022 DNA repair and cellular healing\n"
                    + "\u2022 Stress and anxiety reduction\n"
                    + "\u2022 Transformation and mental clarity\n"
                    + "\u2022 Heart opening and compassion\n\n"
                    + "Research:\n"
                    + "A peer reviewed study found measurable cortisol reduction in subjects "
                    + "exposed to 528 Hz compared to 440 Hz tuning. Another study found reduced "
                    + "anxiety and increased spiritual wellbeing.\n\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"
                    + "DELIVERY METHOD GUIDE\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n\n"
                    + "\uD83C\uDFA7 PURE TONE \u2014 Headphones\n"
                    + "Pleasant and relaxing. Best evidenced delivery. Good for meditation, relaxation and sleep.\n\n"
                    + "\u3030 BINAURAL \u2014 Headphones only\n"
                    + "Left ear 500 Hz, right ear 528 Hz. Brain perceives 28 Hz difference \u2014 Beta brainwave "
                    + "entrainment. More neurologically engaging than pure tone. Headphones essential \u2014 "
                    + "does not work on speakers.\n\n"
                    + "\uD83D\uDCF3 TENS PADS \u2014 Right wrist to left ankle\n"
                    + "Electrical delivery of 528 Hz through tissue. Apply conductive gel. Start at lowest "
                    + "volume producing mild tingling.\n\n"
                    + "\u2705 BEST APPROACH\n"
                    + "Binaural through headphones for maximum neurological benefit. "
                    + "Add pads simultaneously for tissue delivery.\n\n"
                    + "Session: 20-60 minutes. Daily use recommended.\n\n"
                    + "Note: DNA repair claims not scientifically proven.";

            // The text lists pure tone and binaural and rules out pads, which matches HAS_MODE[1]
            // = {true, true, false}.
            case ID_432:
                // The quoted 400 Hz and 432 Hz come from the same pair as BINAURAL_CARRIER[1] and
                // FREQ[1]: 432 minus 400 gives the 32 Hz beat it describes.
                return "432 Hz \u2014 Natural Tuning\n\n"
                    + "Standard modern music is tuned to 440 Hz. 432 Hz is an alternative tuning "
                    + "believed by many to be more harmonious with nature and the human body.\n\n"
                    + "Associated with:\n"
                    + "\u2022 Deep relaxation and inner calm\n"
                    + "\u2022 Natural harmony and balance\n"
                    + "\u2022 Reduced mental chatter\n"
                    + "\u2022 Meditative and contemplative states\n\n"
                    + "Historical background:\n"
                    + "Giuseppe Verdi advocated for 432 Hz tuning in 1884. Many classical "
                    + "composers worked in this tuning naturally.\n\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"
                    + "DELIVERY METHOD GUIDE\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n\n"
                    + "\uD83C\uDFA7 PURE TONE \u2014 Headphones\n"
                    + "Warm, pleasant drone at 432 Hz. Ideal for meditation and background relaxation listening.\n\n"
                    + "\u3030 BINAURAL \u2014 Headphones only\n"
                    + "Left ear 400 Hz, right ear 432 Hz. Brain perceives 32 Hz beat \u2014 upper Beta/Gamma range. "
                    + "Adds brainwave entrainment to the tuning benefit. Headphones essential.\n\n"
                    + "\u2705 HEADPHONES ONLY\n"
                    + "This is a purely auditory frequency. TENS pads are not suitable for 432 Hz delivery.\n\n"
                    + "Session: 20-60 minutes. Good for sleep preparation.";

            // HAS_MODE[2] is {true, false, true}, and this text describes only pure tone and pads,
            // with no binaural section.
            case ID_741:
                return "741 Hz \u2014 Solfeggio Cleansing Tone\n\n"
                    + "The sixth note of the ancient Solfeggio scale. 741 Hz is associated "
                    + "with cleansing, detoxification and removal of toxins from cells and tissue.\n\n"
                    + "Associated with:\n"
                    + "\u2022 Cellular detoxification\n"
                    + "\u2022 Removal of electromagnetic pollution\n"
                    + "\u2022 Cleansing of environmental toxins\n"
                    + "\u2022 Awakening intuition and self-expression\n\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"
                    + "DELIVERY METHOD GUIDE\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n\n"
                    + "\uD83C\uDFA7 PURE TONE \u2014 Headphones\n"
                    + "Traditional Solfeggio audio delivery. Supports detox through neurological relaxation "
                    + "response activating the parasympathetic nervous system.\n\n"
                    + "\uD83D\uDCF3 TENS PADS \u2014 Right wrist to left ankle\n"
                    + "Signal passes through abdominal region including liver and lymphatic tissue \u2014 "
                    + "key detox organs. Apply conductive gel. Good alongside herbal cleanse.\n\n"
                    + "\u2705 BEST APPROACH\n"
                    + "Use both simultaneously \u2014 headphones for neurological, pads for direct "
                    + "liver and lymph tissue delivery.\n\n"
                    + "Safety with pads:\n"
                    + "\u2022 Signal crosses chest \u2014 keep power low\n"
                    + "\u2022 Not for pacemaker users\n"
                    + "\u2022 Start with 10 minutes, build gradually\n\n"
                    + "Session: 20-30 minutes. Drink plenty of water.";

            // HAS_MODE[3] offers pure tone and pads, matching the two delivery sections in this
            // text, and it points users to the combined entry at index 5.
            case ID_728:
                return "728 Hz \u2014 Rife Parasite & Pathogen Frequency\n\n"
                    + "One of the most widely used frequencies in the Rife community. "
                    + "728 Hz appears consistently in the CAFL database as a primary "
                    + "parasite and pathogen frequency.\n\n"
                    + "Background:\n"
                    + "Royal Raymond Rife identified specific frequencies associated with "
                    + "microorganisms in the 1930s. 728 Hz is typically paired with 880 Hz.\n\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"
                    + "DELIVERY METHOD GUIDE\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n\n"
                    + "\uD83C\uDFA7 PURE TONE \u2014 Headphones (limited)\n"
                    + "Some community use via audio. Limited penetration to gut and organ tissue where "
                    + "parasites reside. Better than nothing but not ideal for this frequency.\n\n"
                    + "\uD83D\uDCF3 TENS PADS \u2014 Right wrist to left ankle (preferred)\n"
                    + "Signal travels diagonally through the abdominal region \u2014 directly through intestinal "
                    + "tract where parasites typically reside. Most direct route available.\n\n"
                    + "\u2705 BEST APPROACH\n"
                    + "TENS pads \u2014 right wrist, left ankle. Use 728+880 combined protocol for full treatment.\n\n"
                    + "Safety:\n"
                    + "\u2022 Signal crosses chest \u2014 keep power low\n"
                    + "\u2022 Never use with pacemaker\n"
                    + "\u2022 Stop if any chest discomfort\n"
                    + "\u2022 Not during pregnancy\n\n"
                    + "Important: Community protocol \u2014 not a medical treatment.";

            // Like index 3, this entry offers pure tone and pads only, and its text refers users
            // on to the combined protocol at index 5.
            case ID_880:
                return "880 Hz \u2014 Immune Support Frequency\n\n"
                    + "Traditionally paired with 728 Hz. While 728 Hz targets pathogens, "
                    + "880 Hz supports the immune system during cleansing and assists "
                    + "natural elimination.\n\n"
                    + "Associated with:\n"
                    + "\u2022 Immune system support\n"
                    + "\u2022 Lymphatic system stimulation\n"
                    + "\u2022 Supporting elimination during cleanse\n"
                    + "\u2022 General healing and recovery\n\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"
                    + "DELIVERY METHOD GUIDE\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n\n"
                    + "\uD83C\uDFA7 PURE TONE \u2014 Headphones\n"
                    + "Neurological immune support via relaxation response. Stress reduction supports "
                    + "immunity. Comfortable for overnight use.\n\n"
                    + "\uD83D\uDCF3 TENS PADS \u2014 Right wrist to left ankle\n"
                    + "Signal passes through lymph nodes in chest, abdomen and groin. Supports lymphatic "
                    + "drainage and immune response through direct tissue delivery.\n\n"
                    + "\u2705 BEST APPROACH\n"
                    + "Use with 728+880 protocol for complete treatment. Headphones overnight for "
                    + "immune support during sleep.\n\n"
                    + "Safety:\n"
                    + "\u2022 Signal crosses chest \u2014 keep power low\n"
                    + "\u2022 Never use with pacemaker\n"
                    + "\u2022 Daily sessions during cleanse protocol";

            // This text and the IS_COMBINED note both describe the session being split in half.
            // For a 60 minute session that means 30 minutes at FREQ[5] (728.0) followed by 30 at
            // FREQ_880_SECOND (880.0).
            case ID_728_880:
                // The pads and pure tone sections here match HAS_MODE[5] = {true, false, true},
                // the same modes as the two single-tone entries it combines.
                return "728 + 880 Hz \u2014 Combined Parasite Protocol\n\n"
                    + "Runs the two most established Rife parasite frequencies in sequence, "
                    + "dividing your selected time equally.\n\n"
                    + "Phase 1 \u2014 728 Hz (first half)\n"
                    + "Targets parasites and pathogens at their resonant frequency.\n\n"
                    + "Phase 2 \u2014 880 Hz (second half)\n"
                    + "Supports immune system and natural elimination.\n\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"
                    + "DELIVERY METHOD GUIDE\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n\n"
                    + "\uD83C\uDFA7 PURE TONE \u2014 Headphones (overnight use)\n"
                    + "Run the 60 minute protocol while sleeping. App completes automatically. "
                    + "Good neurological delivery throughout the night.\n\n"
                    + "\uD83D\uDCF3 TENS PADS \u2014 Right wrist to left ankle (preferred)\n"
                    + "Standard Rife contact mode. Signal path covers abdominal region for 728 Hz "
                    + "and lymph nodes for 880 Hz. Most direct and effective delivery.\n\n"
                    + "\u2705 BEST APPROACH\n"
                    + "Pads during the day. Headphones overnight. 60 minute session covers full protocol.\n\n"
                    + "Safety \u2014 read before using pads:\n"
                    + "\u2022 Signal crosses the chest and heart area\n"
                    + "\u2022 Keep power at lowest effective level\n"
                    + "\u2022 NEVER use with pacemaker or heart device\n"
                    + "\u2022 Consult doctor if you have heart conditions\n"
                    + "\u2022 Stop immediately if any chest discomfort\n"
                    + "\u2022 Not suitable during pregnancy\n"
                    + "\u2022 Start with 10 min and build up gradually\n\n"
                    + "Support protocol:\n"
                    + "\u2022 Black walnut, wormwood and clove herbs\n"
                    + "\u2022 Diatomaceous earth (food grade)\n"
                    + "\u2022 Increased water intake \u2014 essential\n"
                    + "\u2022 Probiotics after each session\n\n"
                    + "Run daily for minimum 30 days for full cleanse.\n\n"
                    + "Important: Community protocol \u2014 not clinically proven.";

            // HAS_MODE[6] is {false, true, false}, so this text marks pure tone as unavailable and
            // presents binaural as the only delivery.
            case ID_783:
                // The quoted ear values use BINAURAL_CARRIER[6] = 200.0 as the left ear and 200 +
                // 7.83 = 207.83 as the right, so the gap equals FREQ[6].
                return "7.83 Hz \u2014 Schumann Resonance\n\n"
                    + "7.83 Hz is the fundamental electromagnetic resonance of the Earth's atmosphere "
                    + "\u2014 the frequency of the cavity between the Earth's surface and the ionosphere. "
                    + "Often called the Earth's heartbeat.\n\n"
                    + "Associated with:\n"
                    + "\u2022 Stem cell activation and renewal\n"
                    + "\u2022 Deep healing and regeneration\n"
                    + "\u2022 Grounding and connection to natural rhythms\n"
                    + "\u2022 Synchronisation with Earth's frequency\n"
                    + "\u2022 Deep Theta brainwave state\n\n"
                    + "Research background:\n"
                    + "Human brain Theta waves (4-8 Hz) overlap with the Schumann resonance. "
                    + "Research suggests human physiology evolved in synchronisation with this "
                    + "frequency. Some studies associate Schumann resonance exposure with improved "
                    + "wellbeing and sleep quality.\n\n"
                    + "Why stem cell activation:\n"
                    + "Practitioners in the field report that 7.83 Hz stimulates the body's natural "
                    + "regeneration processes. The frequency falls within the range associated with "
                    + "deep tissue repair and cellular renewal during sleep.\n\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"
                    + "DELIVERY METHOD GUIDE\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n\n"
                    + "\uD83C\uDFA7 PURE TONE \u2014 Not available\n"
                    + "7.83 Hz is below the threshold of human hearing (20 Hz). Cannot be heard as a pure tone through headphones.\n\n"
                    + "\u3030 BINAURAL \u2014 Headphones only (recommended)\n"
                    + "Left ear: 200 Hz carrier\n"
                    + "Right ear: 207.83 Hz\n"
                    + "Brain perceives: 7.83 Hz beat frequency\n"
                    + "This creates a Theta brainwave entrainment effect. The brain generates the "
                    + "7.83 Hz internally. Headphones essential \u2014 must be stereo.\n\n"
                    + "\u2705 HEADPHONES ONLY\n"
                    + "7.83 Hz is only available as a binaural beat. Headphones are essential "
                    + "\u2014 must be stereo.\n\n"
                    + "Session: 30-60 minutes. Best during sleep or deep rest.";

            // Like index 6, HAS_MODE[7] allows binaural only, so the text rules out pure tone and
            // pads.
            case ID_105:
                // The carrier is again 200.0, and 200 + 10.5 = 210.5 gives the right-ear value
                // quoted below.
                return "10.5 Hz \u2014 Cellular Regrowth\n\n"
                    + "10.5 Hz sits in the upper Alpha / lower Theta brainwave range and is "
                    + "associated with cellular regrowth, healing and regeneration.\n\n"
                    + "Associated with:\n"
                    + "\u2022 Cellular repair and regrowth\n"
                    + "\u2022 Tissue healing and regeneration\n"
                    + "\u2022 Immune system activation\n"
                    + "\u2022 Deep relaxation and healing state\n"
                    + "\u2022 Mind-body integration\n\n"
                    + "Research background:\n"
                    + "10.5 Hz falls within the Alpha brainwave range (8-14 Hz) associated with "
                    + "relaxed alertness and the body's natural healing state. Research shows Alpha "
                    + "states correlate with reduced cortisol, improved immune function and enhanced "
                    + "tissue repair. Used in PEMF therapy protocols for tissue healing.\n\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"
                    + "DELIVERY METHOD GUIDE\n"
                    + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n\n"
                    + "\uD83C\uDFA7 PURE TONE \u2014 Not available\n"
                    + "10.5 Hz is below the threshold of human hearing (20 Hz). Cannot be heard as a "
                    + "pure tone through headphones.\n\n"
                    + "\u3030 BINAURAL \u2014 Headphones only (recommended)\n"
                    + "Left ear: 200 Hz carrier\n"
                    + "Right ear: 210.5 Hz\n"
                    + "Brain perceives: 10.5 Hz beat frequency\n"
                    + "Creates Alpha brainwave entrainment \u2014 the brain's natural healing and "
                    + "regeneration state. Headphones essential \u2014 must be stereo.\n\n"
                    + "\u2705 HEADPHONES ONLY\n"
                    + "10.5 Hz is only available as a binaural beat. Headphones are essential "
                    + "\u2014 must be stereo.\n\n"
                    + "Ideal for: post-exercise recovery, injury healing, general tissue repair "
                    + "and regeneration protocols.\n\n"
                    + "Session: 20-60 minutes. Daily use recommended.";

            // Any id outside 0 to 7, including negatives, reaches this fallback. A new id also
            // lands here until it gets its own case.
            default:
                return "No information available for this frequency.";
        }
    }

    // ── Delivery method icons ─────────────────────────────────────────────
    /**
     * Returns emoji string showing available delivery modes.
     */
    public static String getDeliveryIcons(int id) {
        // Requires 0 <= id < COUNT; any other id makes HAS_MODE[id] throw
        // ArrayIndexOutOfBoundsException, because unlike the help methods there is no default
        // here.
        StringBuilder sb = new StringBuilder();
        // The icons are checked in a fixed order, pure, binaural, pads, so the output keeps that
        // order whatever the row holds. Each icon except the last is followed by a space as a
        // separator.
        if (HAS_MODE[id][MODE_PURE_TONE])    sb.append("\uD83C\uDFA7 ");   // 🎧 tones
        if (HAS_MODE[id][MODE_BINAURAL])     sb.append("\u3030 ");           // 〰 binaural
        // The pads icon is appended without a trailing space because nothing can follow it.
        if (HAS_MODE[id][MODE_PADS])         sb.append("\uD83D\uDCF3");    // 📳 pads
        // trim removes the trailing space left when the row ends before pads. For example, ID_432
        // gives the headphone and binaural icons plus a space, which trim drops. A row with no
        // true flag would return an empty string, though no current row is all false.
        return sb.toString().trim();
    }
}
