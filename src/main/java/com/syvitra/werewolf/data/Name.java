/*
 * Supplies random first names from two fixed lists, male and female, for new players. A pick is
 * retried until it is not already used, and the check ignores case.
 */
package com.syvitra.werewolf.data;

import java.util.List;
import java.util.Random;

public final class Name {

    private Name() {}

    private static final String[] MALE = {
            "Adam", "Alex", "Alexandre", "Alexis", "Anthony", "Antoine", "Benjamin", "Cédric", "Charles", "Christopher",
            "David", "Dylan", "Édouard", "Elliot", "Émile", "Étienne", "Félix", "Gabriel", "Guillaume", "Hugo", "Isaac",
            "Jacob", "Jérémy", "Jonathan", "Julien", "Justin", "Léo", "Logan", "Loïc", "Louis", "Lucas", "Ludovic", "Malik",
            "Mathieu", "Mathis", "Maxime", "Michaël", "Nathan", "Nicolas", "Noah", "Olivier", "Philippe", "Raphaël", "Samuel", "Simon",
            "Thomas", "Tommy", "Tristan", "Victor", "Vincent"
    };

    private static final String[] FEMALE = {
            "Alexia", "Alice", "Alicia", "Amélie", "Anaïs", "Annabelle", "Arianne", "Audrey", "Aurélie", "Camille",
            "Catherine", "Charlotte", "Chloé", "Clara", "Coralie", "Daphnée", "Delphine", "Elizabeth", "Élodie", "Émilie",
            "Emma", "Emy", "Ève", "Florence", "Gabrielle", "Jade", "Juliette", "Justine", "Laurence", "Laurie", "Léa",
            "Léanne", "Maélie", "Maéva", "Maika", "Marianne", "Marilou", "Maude", "Maya", "Mégan", "Mélodie", "Mia",
            "Noémie", "Océane", "Olivia", "Rosalie", "Rose", "Sarah", "Sofia", "Victoria"
    };

    public static String[] get(final boolean male) {
        return male ? MALE : FEMALE;
    }

    /**
     * Each try flips a coin for the list, then picks a name from it. The loop has no limit, so if
     * exceptions hold every name in both lists it never returns.
     */
    public static String random(final List<?> exceptions) {
        final Random r = new Random();
        String name;

        do {
            final String[] names = get(r.nextBoolean());
            name = names[r.nextInt(names.length)];
        } while (contained(exceptions, name));

        return name;
    }

    /**
     * Elements are compared through toString(), so any list whose items print as names works. Both
     * sides are lowercased, so "LÉO" matches "Léo".
     */
    public static boolean contained(final List<?> list, final String str) {
        for (Object s : list)
            if (str.toLowerCase().equals(s.toString().toLowerCase()))
                return true;

        return false;
    }

}
