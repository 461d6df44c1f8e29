package app.home.model;

import h.b.j0;
import h.b.k0.n_2;
import h.b.x;

public class ChapterRecord extends x implements j0 {
    public String title;
    public String subtitle;
    public String description;
    public int number;
    public String cover;
    public String author;

    /**
     * A generated proxy subclass runs its own setup here; a plain instance skips this step.
     */
    public ChapterRecord() {
        // a generated proxy subclass sets up its own state here
        if (this instanceof n_2) {
            ((n_2) this).d();
        }
    }

    /**
     * The one-letter accessors read or write the fields named by their parameters, as follows: a()
     * gives description, b() gives cover, c() gives subtitle, and e() gives author.
     */
    @Override
    public String a() {
        return description;
    }

    @Override
    public void a(int number) {
        this.number = number;
    }

    @Override
    public void a(String author) {
        this.author = author;
    }

    @Override
    public String b() {
        return cover;
    }

    @Override
    public void b(String description) {
        this.description = description;
    }

    @Override
    public String c() {
        return subtitle;
    }

    @Override
    public void c(String cover) {
        this.cover = cover;
    }

    @Override
    public void d(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String e() {
        return author;
    }

    /**
     * The realm-prefixed accessors reach number and title directly.
     */
    @Override
    public int realmGet$number() {
        return this.number;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
