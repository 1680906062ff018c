/*
 * Gathers the view ids and the styleable array that the screens look up into two nested constant
 * classes. Each Ids constant is assigned from the R.id field of the same name, so AppResources.Ids
 * and R.id name the same views. BaseActivity and AnimalAgeActivity go through Ids, while the tests
 * read R.id directly. Styleable holds the attribute array for ExpandableView.
 */
package com.belrador.calculadoraanimal;

/**
 * The view ids and styleable attributes that the screens look up, under the names they use.
 */
public final class AppResources {

    /**
     * Each int is read from R.id when this class is first loaded, so a new view id needs a line
     * here before a screen can look it up through Ids.
     */
    public static final class Ids {
        public static final int accept = R.id.accept;
        public static final int calculator_list = R.id.calculator_list;
        public static final int deny = R.id.deny;
        public static final int expand_icon = R.id.expand_icon;
        public static final int expandable = R.id.expandable;
        public static final int expandable_container = R.id.expandable_container;
        public static final int header_layout = R.id.header_layout;
        /**
         * Every edit of input_age refreshes result_age through the human-years rule: 10 gives
         * 56.00 and an emptied field gives 0.00.
         */
        public static final int input_age = R.id.input_age;
        public static final int input_c = R.id.input_c;
        public static final int input_donator_tt = R.id.input_donator_tt;
        public static final int input_dosage_ci = R.id.input_dosage_ci;
        public static final int input_dosage_max = R.id.input_dosage_max;
        /**
         * The dosage screen multiplies input_weight_d by input_dosage_min and input_dosage_max
         * into output_dosage_min and output_dosage_max: weight 12 with 0.5 and 2 gives 6.00 and
         * 24.00.
         */
        public static final int input_dosage_min = R.id.input_dosage_min;
        public static final int input_dosage_unit_max = R.id.input_dosage_unit_max;
        public static final int input_dosage_unit_min = R.id.input_dosage_unit_min;
        public static final int input_infusion_ci = R.id.input_infusion_ci;
        public static final int input_receptor_tt = R.id.input_receptor_tt;
        public static final int input_volume_ci = R.id.input_volume_ci;
        public static final int input_wanted_tt = R.id.input_wanted_tt;
        public static final int input_weight_ci = R.id.input_weight_ci;
        public static final int input_weight_d = R.id.input_weight_d;
        public static final int input_weight_fi = R.id.input_weight_fi;
        public static final int input_weight_fr = R.id.input_weight_fr;
        public static final int input_weight_tt = R.id.input_weight_tt;
        public static final int number_picker_percent = R.id.number_picker_percent;
        public static final int output_dosage_max = R.id.output_dosage_max;
        public static final int output_dosage_max_unit = R.id.output_dosage_max_unit;
        public static final int output_dosage_min = R.id.output_dosage_min;
        public static final int output_dosage_min_unit = R.id.output_dosage_min_unit;
        public static final int result_age = R.id.result_age;
        public static final int result_average_vol1_ci = R.id.result_average_vol1_ci;
        public static final int result_average_vol2_ci = R.id.result_average_vol2_ci;
        public static final int result_infusion_rate_ci = R.id.result_infusion_rate_ci;
        public static final int result_intense = R.id.result_intense;
        public static final int result_light = R.id.result_light;
        public static final int result_max_shock = R.id.result_max_shock;
        public static final int result_min_shock = R.id.result_min_shock;
        public static final int result_moderate = R.id.result_moderate;
        public static final int result_value_c = R.id.result_value_c;
        public static final int result_value_fr = R.id.result_value_fr;
        public static final int result_value_tt = R.id.result_value_tt;
        public static final int select_cat = R.id.select_cat;
        public static final int select_dog = R.id.select_dog;
        /**
         * select_unit opens a list dialog. The index picked there sets both input_dosage_unit_*
         * labels and both output_dosage_*_unit labels, and the choice is kept when the dosage
         * screen is recreated.
         */
        public static final int select_unit = R.id.select_unit;
        public static final int select_unit_dosage_ci = R.id.select_unit_dosage_ci;
        public static final int toolbar = R.id.toolbar;
    }

    public static final class Styleable {
        public static final int[] ExpandableView = R.styleable.ExpandableView;
    }
}
